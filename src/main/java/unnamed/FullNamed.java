/*
 * Implementers supply the text that the combo box matches against.
 */
package unnamed;

/**
 * An item a filterable combo box (AutoCompleteComboBox over a FilterableListModel) can search:
 * its full name in lower case.
 */
public interface FullNamed {
  String getFullNameLowerCase();
}
