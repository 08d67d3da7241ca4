/*
 * Database-free tests of three pieces: ReportTableModel2 reading and writing rows through a
 * RowTableModel, ReportPrinter rendering padded text and HTML from a ResourceSource, and
 * AutoCompleteComboBox filtering a FilterableListModel. Rows, Source and Named are minimal
 * fixtures over String arrays and names. pdfText is also used by ReportButtonsTest to read
 * previews.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The report framework: rows shown through ReportTableModel2, a report rendered by ReportPrinter
 * from its ResourceSource, and the search of AutoCompleteComboBox.
 */
public class ReportFrameworkTest {

  /**
   * Each row is a String[] indexed by column. Only column 1 is editable, the one the test writes.
   */
  static final class Rows implements RowTableModel {
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
      ((String[]) data.get(rowIndex))[columnIndex] = (String) aValue;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return columnIndex == 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
      return ((String[]) data.get(rowIndex))[columnIndex];
    }
  }

  /**
   * Two fields, six and four wide, named Produs and Val under the table name Vanzari. Total and 17
   * are their labels on the totals line, and formatValue reads the row's String[] at the field's
   * offset.
   */
  static final class Source implements ResourceSource {
    public int getCount() { return 2; }
    public int getFieldLength(int offset) { return offset == 0 ? 6 : 4; }
    public String getFieldName(int offset) { return offset == 0 ? "Produs" : "Val"; }
    public String getTableName() { return "Vanzari"; }
    public Hashtable getFieldsMap() { return new Hashtable(); }
    public boolean isEnabled() { return true; }
    public String formatValue(Object obj, int offset) { return ((String[]) obj)[offset]; }
    public String getLabelFor(int offset) { return offset == 0 ? "Total" : "17"; }
  }

  /**
   * Names are given to the filter in lower case, so a typed "i" also matches a capital I.
   */
  static final class Named implements FullNamed {
    final String name;
    Named(String name) { this.name = name; }
    public String getFullNameLowerCase() { return name.toLowerCase(); }
    public String toString() { return name; }
  }

  @Test
  public void tableModelShowsAndEditsRowsThroughTheRowModel() {
    ReportTableModel2 tm = new ReportTableModel2(new String[] {"Produs", "Cant"}, new Class[] {String.class, String.class}, new Rows());
    Vector rows = new Vector();
    rows.add(new String[] {"Cola", "2"});
    rows.add(new String[] {"Apa", "1"});
    tm.setRows(rows);
    assertEquals(2, tm.getRowCount());
    assertEquals("Apa", tm.getValueAt(1, 0));
    assertFalse(tm.isCellEditable(0, 0));
    tm.setValueAt("5", 0, 1);
    // The edit went through Rows into the String[] held in the vector.
    assertEquals("5", ((String[]) tm.getRow(0))[1]);
    // null rows leave an empty model.
    tm.setRows(null);
    assertEquals(0, tm.getRowCount());
  }

  @Test
  public void reportIsRenderedAsPaddedTextWithTotalsAndEscapedHtml() {
    Vector rows = new Vector();
    rows.add(new String[] {"Cafea lunga", "7"});
    rows.add(new String[] {"<b>", "10"});
    ReportPrinter printer = new ReportPrinter();
    String[] lines = printer.renderText(rows, new Source()).split("\n");
    assertEquals("Vanzari", lines[0]);
    // Each field is padded to its length and followed by a space: "Produs" fills six and "Val" is
    // padded to four, giving "Produs Val  ".
    assertEquals("Produs Val  ", lines[1]);
    // Longer values are not cut: "Cafea lunga" runs past six characters and the next field still
    // follows after one space.
    assertEquals("Cafea lunga 7    ", lines[3]);
    assertEquals("Total  17   ", lines[6]);
    String html = printer.buildReport(rows, new Source());
    // The "<b>" value appears escaped inside its cell.
    assertTrue(html.contains("<td>&lt;b&gt;</td><td>10</td>"));
  }

  /** The text of a PDF's content streams, inflated where they are compressed. */
  public static String pdfText(byte[] pdf) throws Exception {
    String raw = new String(pdf, "ISO-8859-1");
    StringBuilder text = new StringBuilder(raw);
    // Each search starts after the previous match. "endstream" also contains the word, and when
    // the data after a match is not compressed the read ends in the catch, leaving raw as it is.
    for (int at = raw.indexOf("stream"); at >= 0; at = raw.indexOf("stream", at + 6)) {
      // The stream's data starts after the line end that follows the keyword.
      int start = raw.indexOf('\n', at) + 1;
      java.util.zip.InflaterInputStream in = new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(pdf, start, pdf.length - start));
      byte[] out = new byte[4096];
      try {
        for (int n; (n = in.read(out)) > 0;) {
          text.append(new String(out, 0, n, "ISO-8859-1"));
        }
      } catch (java.io.IOException notCompressed) {
        // a stream kept as it is: already in raw
      }
    }
    return text.toString();
  }

  @Test
  public void comboFiltersItemsByTypedText() {
    FilterableListModel model = new FilterableListModel(Arrays.asList(new Named("Popescu Ion"), new Named("Ionescu Ana"), new Named("Marin")));
    AutoCompleteComboBox box = new AutoCompleteComboBox(model, true);
    // With true, "i" matches anywhere in the lowercased name, so Marin counts too. "io" then keeps
    // the two names that contain it, in their list order.
    box.applyFilter("i");
    assertEquals(3, model.getSize());
    box.applyFilter("io");
    assertEquals(2, model.getSize());
    assertEquals("Popescu Ion", model.getElementAt(0).toString());
    assertEquals("Ionescu Ana", model.getElementAt(1).toString());
    assertEquals("io", box.getEditorComponent().getText());
    // With false only names that begin with the text match: "i" keeps Ionescu Ana and drops
    // Popescu Ion.
    AutoCompleteComboBox prefix = new AutoCompleteComboBox(
        model = new FilterableListModel(Arrays.asList(new Named("Popescu Ion"), new Named("Ionescu Ana"))), false);
    prefix.applyFilter("i");
    assertEquals(1, model.getSize());
    assertEquals("Ionescu Ana", model.getElementAt(0).toString());
  }
}
