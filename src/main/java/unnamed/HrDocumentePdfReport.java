package unnamed;

import java.util.Hashtable;

import ro.ixsanix.hrSSM.gui.HrDocumenteReport;

/**
 * Print source of the HR documents history report; rows are HrOperationRecord, columns as on
 * screen.
 */
public final class HrDocumentePdfReport implements ResourceSource {
    private HrDocumenteReport report;

    public HrDocumentePdfReport(HrDocumenteReport report) {
        this.report = report;
    }

    @Override
    public int getCount() {
        return HrDocumenteReport.getColumnNames().length;
    }

    @Override
    public int getFieldLength(int offset) {
        // name, company and document wider
        return offset == 0 || offset == 1 || offset == 4 ? 3 : 1;
    }

    @Override
    public String getFieldName(int offset) {
        return HrDocumenteReport.getColumnNames()[offset];
    }

    @Override
    public String getTableName() {
        return report.getName();
    }

    @Override
    public Hashtable getFieldsMap() {
        return HrDocumenteReport.getPrintCriteria(report);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String formatValue(Object obj, int offset) {
        return obj == null ? null : HrDocumenteRowFormatter.formatValue((HrOperationRecord) obj, offset);
    }

    @Override
    public String getLabelFor(int offset) {
        return "";
    }
}
