/*
 * Renders a card panel built by the ClientManager into a PNG file named card.png in the working
 * directory. run asks the manager for the panel, fixes its preferred size, and packs it into a
 * frame that is never shown so that Swing gives it a real size. It then paints the panel into an
 * image with double buffering off, redraws that image with bilinear interpolation at a scale
 * factor, and writes the result with ImageIO. A write failure is printed, not thrown.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

final class CardImageRenderer implements Runnable {
    private ClientManager manager;
    private String componentName;
    private String componentTitle;
    private int width;
    private int height;

    CardImageRenderer(ClientManager manager, String componentStringName, String componentTitle, int width, int height) {
        this.manager = manager;
        this.componentName = componentStringName;
        this.componentTitle = componentTitle;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        JPanel panel = manager.buildCardPanel(componentName, componentTitle);
        JPanel cardComponent = panel;
        cardComponent.setPreferredSize(new Dimension(width, height));
        JFrame testFrame = new JFrame();
        testFrame.getContentPane().add(cardComponent);
        // pack lays the panel out at its preferred size; without it, getWidth and getHeight below
        // would still be 0.
        testFrame.pack();
        String writerName = "png";
        File saveFile = new File("card.png");
        Component component = cardComponent;
        BufferedImage image = LoggerFactory$1.makeImage(component.getWidth(), component.getHeight());
        Graphics2D g = (Graphics2D) image.getGraphics();
        RepaintManager repaintManager = RepaintManager.currentManager(component);
        // The RepaintManager is shared by the component tree, so double buffering is switched off
        // only for this paint and turned back on right after.
        repaintManager.setDoubleBufferingEnabled(false);
        component.paint(g);
        repaintManager.setDoubleBufferingEnabled(true);
        int w = image.getWidth();
        int h = image.getHeight();
        double coeff = 1.0;
        // These locals shadow the width and height fields; with coeff at 1.0, a 300 by 200 capture
        // is copied at 300 by 200.
        int width = (int)(w*coeff);
        int height = (int)(h*coeff);
        BufferedImage img = image;
        image = LoggerFactory$1.makeImage(width, height);
        g = (Graphics2D) image.getGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, width, height, null);
        g.dispose();
        try{
          ImageIO.write(image, writerName, saveFile);
        } catch(IOException e){
          e.printStackTrace();
        }
    }
}
