/*
 * Shows a list of TyreRecord rows as five table columns and lets the user edit only the supplier
 * column, and only while the loaded fisa has not reached the DEPOZITATA state.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FisaTableModel implements EditableTableModel
{
    private EditFisaPanel panel;

    public FisaTableModel(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final Object getValueAt(int row, int col, Vector rows)
    {
        TyreRecord rowData = (TyreRecord) rows.elementAt(row);
        switch (col)
        {
            case 0:
            {
                return rowData.notes;
            }
            case 1:
            {
                return rowData.supplier;
            }
            case 2:
            {
                return rowData.reference;
            }
            case 3:
            {
                return rowData.total + "";
            }
            case 4:
            {
                return rowData.category;
            }
        }
        return "";
    }

    @Override
    public final boolean isCellEditable(int row, int col)
    {
        if (col != 1)
        {
            return false;
        }

        // Editable when no fisa is loaded yet, or when the loaded fisa's code is below
        // DEPOZITATA's state value.
        return EditFisaPanel.getFisaToEdit(panel) == null ||
                EditFisaPanel.getFisaToEdit(panel).code < FisaState.DEPOZITATA.state;
    }

    @Override
    public final void setValueAt(Object val, int row, int col, Vector rows)
    {
        if (col != 1)
        {
            return;
        }

        // Repeats the edit check, so a direct call to setValueAt cannot change a stored fisa
        // either; a rejected write is dropped without a message.
        if (EditFisaPanel.getFisaToEdit(panel) != null)
        {
            int code = EditFisaPanel.getFisaToEdit(panel).code;
            if (code >= FisaState.DEPOZITATA.state)
            {
                return;
            }
        }

        String value = (String) val;

        TyreRecord rowData = (TyreRecord) rows.elementAt(row);
        rowData.supplier = value;
    }
}
