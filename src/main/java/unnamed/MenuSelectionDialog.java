/*
 * Builds the modal dialog, one button per menu, in the constructor, so creating it blocks until
 * the user picks or closes. Callers then read meniu.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal touch chooser of the menus on offer: one large button per menu, the given number per row.
 * The constructor shows the dialog and returns when it closes; meniu holds the menu picked, or
 * null when the dialog was closed without a choice (or could not be shown).
 */
final class MenuSelectionDialog extends JDialog {

    /**
     * Stays null unless a menu button's listener sets it.
     */
    MenuRecord meniu;

    MenuSelectionDialog(int columns, Vector<MenuRecord> menus) {
        super(SwingUtils.mainFrame, InterfaceStrings.meniu, true);
        // Zero rows lets GridLayout add as many rows as needed. The column count is at least 1,
        // because GridLayout throws when rows and columns are both 0.
        JPanel grid = new JPanel(new GridLayout(0, Math.max(1, columns), 5, 5));
        for (MenuRecord menu : menus) {
            JButton b = new JButton("<html><center>" + menu.label + "</center></html>");
            b.setPreferredSize(new Dimension(160, 70));
            // Each button's listener is given this dialog and its menu.
            b.addActionListener(new MenuChoiceListener(this, menu));
            grid.add(b);
        }
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(SwingUtils.mainFrame);
        // Being modal, setVisible blocks until the dialog closes. When headless, or when
        // SwingUtils.interactive is true, the dialog is never shown and meniu stays null.
        if (!GraphicsEnvironment.isHeadless() && !SwingUtils.interactive) {
            setVisible(true);
        }
    }
}
