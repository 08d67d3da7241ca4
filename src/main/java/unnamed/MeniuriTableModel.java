/*
 * Read-only row model of the menus list: column 0 is the menu label, every other column is the
 * active flag.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriPanel;

/**
 * Rows of the menus list: the menu's name (MenuRecord.firstName) and whether it is active.
 */
public final class MeniuriTableModel implements RowTableModel {
    private final MeniuriPanel panel;

    public MeniuriTableModel(MeniuriPanel panel) {
        this.panel = panel;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        MenuRecord menu = (MenuRecord) data.elementAt(rowIndex);
        // Only column 0 gives the label; any other index gives active as a Boolean, so a third
        // column would repeat the flag.
        return columnIndex == 0 ? (Object) menu.label : Boolean.valueOf(menu.active);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Nothing is editable, so setValueAt below does nothing.
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }
}
