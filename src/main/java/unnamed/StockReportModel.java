/*
 * Nine-column report model for stock sheets. Headers come from SimpleStocksReport.columnNames, and
 * formatValue maps each column index to one StockSheetRow field: text for label and warehouse, and
 * formatCurrency for the seven quantities.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class StockReportModel implements ReportModel {
    private SimpleStocksReport report;
    
    public StockReportModel(SimpleStocksReport report) {
        this.report = report;
    }
    
    @Override
    public final boolean isEnabled() { return (true); }
    
    @Override
    public final String getTableName() { return ("Raport fisa stoc"); }
    @Override
    public final String getFieldName(int idx) { return (SimpleStocksReport.columnNames[idx]); }
    @Override
    public final String getLabelFor(int idx) { return (""); }
    @Override
    public final int getCount() {
        String[] columns = SimpleStocksReport.columnNames;
        // The count is fixed at 9, so columnNames needs at least nine entries for getFieldName to
        // stay in range.
        return (9);
    }
    @Override
    public final Hashtable getFieldsMap() { return (SimpleStocksReport.getFilters(report)); }
    @Override
    public final int getFieldLength(int idx) { return 1; }
    
    @Override
    public final String formatValue(final Object row, int idx) {
        final StockSheetRow dataRow = (StockSheetRow) row;
        
        // This field order matches StockReportSheetWriter.writeRow, and the headers from
        // columnNames label the values in this order.
        switch(idx) {
        case 0: return dataRow.label;
        case 1: return dataRow.warehouseName;
        case 2: return AppUtils.formatCurrency(dataRow.initialQty);
        case 3: return AppUtils.formatCurrency(dataRow.inputQty);
        case 4: return AppUtils.formatCurrency(dataRow.outputQty);
        case 5: return AppUtils.formatCurrency(dataRow.transferredQty);
        case 6: return AppUtils.formatCurrency(dataRow.fapticQty);
        case 7: return AppUtils.formatCurrency(dataRow.correctedQty);
        case 8: return AppUtils.formatCurrency(dataRow.finalQty);
        }
        
        // Indexes outside 0 to 8 yield null.
        return (null);
    }
}
