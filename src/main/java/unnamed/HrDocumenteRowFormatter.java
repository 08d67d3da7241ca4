package unnamed;

import java.util.Vector;

import ro.ixsanix.hrSSM.HrContractMunca;

/**
 * Columns of the HR documents history table, from an HrOperationRecord: employee, company,
 * contract number, operation, document, date, user. Read only.
 */
public final class HrDocumenteRowFormatter implements RowTableModel {

    /** The contract after the operation, or before it when there is no new one. */
    static HrContractMunca contractOf(HrOperationRecord record) {
        return record.newContract != null ? record.newContract : record.oldContract;
    }

    public static String formatValue(HrOperationRecord record, int columnIndex) {
        HrContractMunca contract = contractOf(record);
        switch (columnIndex) {
        case 0:
            return contract != null && contract.getAngajat() != null ? contract.getAngajat().toString() : "";
        case 1:
            return contract != null && contract.getCompanie() != null ? contract.getCompanie().toString() : "";
        case 2:
            return contract != null ? contract.getNumarContract() : "";
        case 3:
            return record.operation != null ? record.operation.name() : "";
        case 4:
            return record.documentName != null ? record.documentName : "";
        case 5:
            return record.dateadded != null ? DateFormats3.isoDateMinuteFormat.format(record.dateadded) : "";
        case 6:
            return record.addedBy != null ? record.addedBy : "";
        default:
            return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        return formatValue((HrOperationRecord) data.get(rowIndex), columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
