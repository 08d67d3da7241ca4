/*
 * Report model with a single column in which every row is one pipe-separated string: product
 * label, an optional warehouse name and the final quantity. The warehouse part appears only when
 * the "Magazie" filter value fails Validators.correctString.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.prinezo.utils.noarch.Validators;

public final class ProductReportModel implements ReportModel {
    private SimpleStocksReport report;
    
    public ProductReportModel(SimpleStocksReport report) {
        this.report = report;
    }
    
    @Override
    public final boolean isEnabled() { return (false); }
    
    @Override
    public final String getTableName() { return (report.getName()); }
    @Override
    public final String getFieldName(int idx) {
        StringBuilder builder = new StringBuilder();
        builder.append("Produs");
        
        final String column = (String) SimpleStocksReport.getFilters(report).get("Magazie");
        
        // The header follows the same rule as formatValue: "Produs | Scriptic" when the filter
        // passes and "Produs | Magazie | Scriptic" otherwise. idx is ignored because getCount is
        // 1.
        builder.append(Validators.correctString(column)?" | ":" | Magazie | ");
        builder.append("Scriptic");
        
        return (builder.toString());
    }
    
    @Override
    public final String getLabelFor(int idx) { return (""); }
    @Override
    public final int getCount() { return (1); }
    @Override
    public final Hashtable getFieldsMap() { return (SimpleStocksReport.getFilters(report)); }
    @Override
    public final int getFieldLength(int idx) { return 1; }
    
    @Override
    public final String formatValue(final Object row, int idx) {
        final StockSheetRow dataRow = (StockSheetRow) row;
        
        StringBuilder builder = new StringBuilder();
        builder.append(dataRow.label);
        
        final String column = (String) SimpleStocksReport.getFilters(report).get("Magazie");
        
        // For a row labelled Faina in warehouse Central this gives "Faina | Central | " before the
        // quantity, or "Faina | " when the filter passes.
        builder.append(Validators.correctString(column)?" | ":(new StringBuilder().append(" | ").append(dataRow.warehouseName).append(" | ").toString()));
        builder.append(AppUtils.formatCurrency(dataRow.finalQty));
        
        return (builder.toString());
    }
}
