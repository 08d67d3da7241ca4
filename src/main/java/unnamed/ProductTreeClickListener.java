/*
 * Mouse listener for a product tree. It writes the clicked product into the KeysTouchMain it was
 * given as identified, blanks its code field and shows the product's details. On a double click it
 * also sends Enter to the same handleKey the keypad uses.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Clicking a product leaf of the category tree selects that product (shown with its price); a
 * double click adds it with the keypad quantity, as Enter does.
 */
public final class ProductTreeClickListener extends MouseAdapter {
    public ProductTreeClickListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        final JTree tree = (JTree) e.getSource();
        final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        // Clicks on empty space, or on nodes that are not DefaultMutableTreeNode, do nothing.
        if (path == null || !(path.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            return;
        }
        final Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        // Only nodes holding a Product react, so clicks on other nodes change nothing.
        if (!(o instanceof Product)) {
            return;
        }
        final Product p = (Product) o;
        this.main.identified = p;
        this.main.codValue.setText(" ");
        KeysTouchMain.showProductInfo(this.main, p);
        // Swing reports a double click as a second mouseClicked with count 2, so the first click
        // has already set identified before Enter uses it.
        if (e.getClickCount() >= 2) {
            this.main.handleKey(java.awt.event.KeyEvent.VK_ENTER, '\n');
        }
        // After every handled click, focus moves to main.up and away from the tree.
        this.main.up.requestFocus();
    }

    private KeysTouchMain main;
}
