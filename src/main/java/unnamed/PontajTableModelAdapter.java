/*
 * Read-only RowTableModel whose cell values come from HrPontajReport.getCellValue on the
 * DailyTimesheet at the row index of the given data vector; the report argument is not kept.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

public final class PontajTableModelAdapter implements RowTableModel{

    public PontajTableModelAdapter(final HrPontajReport report){
    }

    /**
     * Edits are ignored.
     */
    @Override
    public final void setValueAt(final Object value,final int rowIndex,final int columnIndex,final Vector data){
    }

    @Override
    public final boolean isCellEditable(final int rowIndex,final int columnIndex){
        return false;
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex,final Vector data){
           return HrPontajReport.getCellValue((DailyTimesheet)data.elementAt(rowIndex),columnIndex);
    }
}
