/*
 * Opens an edit popup when a non-primary button is pressed over an ingredients table row. The
 * popup's RecipeItemEditListener is bound to that row and to this listener, through which it
 * reaches the recipe panel. Only mousePressed acts; the other callbacks do nothing.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class RecipeItemMouseListener implements MouseListener {
    /**
     * Package-private so RecipeItemEditListener can reach the recipe panel through this listener.
     */
    final AddRecipePanel panel;

    /**
     * Constructor
     */
    public RecipeItemMouseListener(AddRecipePanel panel) {
         this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mouseExited(MouseEvent e) {
    }

    /**
     * Right mouse click appears popup menu on the selected row
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        // Any press that includes the primary button is ignored, so the menu appears only for
        // other buttons.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            return;
        }

        JTable target = (JTable)e.getSource();
        int row = target.rowAtPoint(e.getPoint());

        // rowAtPoint gives -1 when the pointer is not over a row, and no menu is shown then.
        if (row == -1) {
            return;
        }

        // A fresh popup and listener are built on each press, so the row they hold is the one
        // under the pointer at that moment.
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(InterfaceStrings.modifica);
        popup.add(menuItem);
        menuItem.addActionListener(new RecipeItemEditListener(this, row, popup));
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
