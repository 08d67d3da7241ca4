/*
 * Panel that shows a single picture centred in a label. The picture is either a product's stored
 * picture, taken from ProductCatalog at width dx, or a file the user picked. Only a picked file
 * sets newPictureFile, which a later save can read.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a product's picture scaled to a width (dx), or a picture file the user picked; the picked
 * file's path waits in newPictureFile until the product is saved.
 */
public class PicturePanel extends JPanel {
    /** Width the picture is scaled to. */
    public int dx;
    /** The file picked to become the picture, null while the stored one is shown. */
    public String newPictureFile;
    public JLabel img1 = new JLabel();

    public PicturePanel(int dx) {
        super(new BorderLayout());
        this.dx = dx;
        img1.setHorizontalAlignment(JLabel.CENTER);
        add(img1, BorderLayout.CENTER);
    }

    /** The display-only form used by the order screens. */
    public PicturePanel(int dx, byte displayOnly) {
        // The byte argument is not read; the panel is the same as with the one-argument
        // constructor.
        this(dx);
    }

    /** Shows the stored picture of the product (the default image for -1 or a product without one). */
    public void loadPicture(int productId) {
        newPictureFile = null;
        // The stored image is exported into the temp directory and scaled to dx.
        PictureLoadResult picture = ProductCatalog.getInstance().buildProductImage(productId, FileHelper.getTempDir(), dx);
        // A null result clears the icon.
        img1.setIcon(picture == null ? null : picture.icon);
        revalidate();
        repaint();
    }

    /** Shows a picture file and keeps it as the one to save. */
    public void loadPicture(String path) {
        // The path is kept before the image is loaded, so even a path that gives no image stays as
        // the file to save.
        newPictureFile = path;
        ImageIcon icon = new ImageIcon(path);
        // A width of zero or less shows the file at its own size; otherwise it is scaled to dx.
        img1.setIcon(dx > 0 ? AppUtils.scaleImageToWidth(icon.getImage(), SwingUtils.mainFrame, dx) : icon);
        // The new icon can change the label's preferred size, so the layout is redone before
        // repainting.
        revalidate();
        repaint();
    }
}
