package unnamed;

/**
 * Cell access of an editable table (ReportTableModel2): the rows are passed in with each call.
 */
public interface EditableTableModel extends RowTableModel {
}
