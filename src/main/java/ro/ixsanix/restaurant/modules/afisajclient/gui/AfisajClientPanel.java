/*
 * Builds a screen-sized customer display that stacks the order table over a background image panel
 * with an OverlayLayout. doStuff must run before the panel is shown, because it builds both layers
 * and starts the refresh thread. The imageCache map is public so that other classes can share
 * loaded icons with this panel.
 */
package ro.ixsanix.restaurant.modules.afisajclient.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import net.miginfocom.swing.MigLayout;

import unnamed.AfisajClientImagePanel;
import unnamed.ModulePanel;
import unnamed.TablePanelRefreshThread;

public class AfisajClientPanel extends ModulePanel
{

	public Map<String, ImageIcon> imageCache;
    public AfisajClientTablePanel tablePanel;
    public JPanel background;

    /**
     * Returning false tells Swing that the children overlap, so a repaint of one layer also
     * repaints the layer beneath it.
     */
    @Override
    public boolean isOptimizedDrawingEnabled()
    {
        return false;
    }

    public AfisajClientPanel()
    {
        imageCache = new Hashtable<>();
    }

    @Override
    public void doStuff()
    {
        // With OverlayLayout, Swing paints the child at index 0 last, so the table wrapper added
        // first ends up drawn on top of the background added after it.
        setLayout(new OverlayLayout(this));
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        setMinimumSize(dimension);
        tablePanel = new AfisajClientTablePanel();
        tablePanel.doStuff();
        JPanel jpanel = new JPanel(new MigLayout("", "grow, push", "grow, push"));
        jpanel.add(tablePanel, "grow, push");
        // Both wrappers are non-opaque, so each layer stays visible through the one above it.
        jpanel.setOpaque(false);
        jpanel.setMaximumSize(dimension);
        add(jpanel);
        background = new AfisajClientImagePanel(this);
        JPanel jpanel1 = new JPanel(new MigLayout("", "grow, push", "grow, push"));
        jpanel1.add(background, "grow, push");
        jpanel1.setOpaque(false);
        jpanel1.setMaximumSize(dimension);
        add(jpanel1);
        (new TablePanelRefreshThread(this)).start();
    }
}
