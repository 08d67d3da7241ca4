/*
 * Action that opens a color chooser seeded with the color button's background and, when a color is
 * chosen, repaints that button; nothing is stored here.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;

/**
 * Lets the user pick the category's color; the color button shows it.
 */
public final class ChooseCategoryColorListener implements ActionListener {
    private final CategoriesPanel panel;
    private final Component parent;

    public ChooseCategoryColorListener(CategoriesPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JButton button = CategoriesPanel.getColorButton(panel);
        // The dialog starts from the button's current background and returns null on cancel, which
        // leaves the button unchanged.
        Color color = JColorChooser.showDialog(parent, InterfaceStrings.culoare, button.getBackground());
        if (color != null) {
            button.setBackground(color);
            // The text takes the inverted color, the same rule the table renderer uses.
            button.setForeground(SwingUtils.invertColor(color));
        }
    }
}
