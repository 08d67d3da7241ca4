package unnamed;

import java.util.Hashtable;

import ro.ixsanix.utils.registre.RegistreReport;

public final class RegistryReportModel implements ResourceSource {
    private RegistreReport report;

    public RegistryReportModel(RegistreReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // The field count always equals the number of report column names.
        return RegistreReport.getColumnNames().length;
    }

    @Override
    public final int getFieldLength(int index) {
        // Index 1, the details column, returns 3; every other index, in range or not, returns 1.
        final int fieldLength;
        switch (index) {
            case 0:
                fieldLength = 1;
                break;
            case 1:
                fieldLength = 3;
                break;
            case 2:
                fieldLength = 1;
                break;
            case 3:
                fieldLength = 1;
                break;
            default:
                fieldLength = 1;
        }
        return fieldLength;
    }

    @Override
    public final String getFieldName(int index) {
        // An index outside the column-name array throws ArrayIndexOutOfBoundsException.
        return RegistreReport.getColumnNames()[index];
    }

    @Override
    public final String getLabelFor(int index) {
        final String labelFor;
        // Summary labels: index 0 gets the total caption, index 2 the number of rows in the
        // report's table model (12 rows give "12"), and any other index an empty string.
        switch (index) {
            case 0:
                labelFor = InterfaceStrings.total;
                break;
            case 2:
                labelFor =
                        RegistreReport.getTableModel(report).data.size() + "";
                break;
            default:
                labelFor = "";
        }
        return labelFor;
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return RegistreReport.getPrintCriteria(this.report);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String formatValue(Object o, int index) {
        final String formatValue;
        RegistryEntry entry;
        if ((entry = (RegistryEntry) o) == null) {
            formatValue = null;
        } else {
            switch (index) {
                case 0:
                    formatValue = entry.registryName.toString();
                    break;
                case 1:
                    formatValue = entry.details.toString();
                    break;
                case 2:
                    formatValue = entry.number + "";
                    break;
                case 3:
                    formatValue = DateFormats3.dotDateFormat.format(entry.date);
                    break;
                default:
                    formatValue = null;
            }
        }
        return formatValue;
    }
}
