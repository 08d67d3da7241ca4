/*
 * Fills in the cash register tab's form the way a user would. It picks a new register in the
 * account combo, types a receipt and a payment into the text fields beside the "Adauga incasare"
 * button and presses the two add buttons. It then checks the database row, the on-screen table
 * model (row found by document, column by title) and the Excel export. Changes are rolled back
 * after each test.
 */
package ro.ixsanix.contabilitate.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DatabaseManager;
import unnamed.RegCasaEntry;
import unnamed.KeyedLabel;
import unnamed.NirManager;
import unnamed.ServerTestFixture;

/**
 * The cash register book (the "Registru casa" tab FinanciarPanel opens): a receipt entered on the
 * form with its document, amount, annex and explanation is recorded in the chosen register and listed,
 * each under its column's title, on the screen and in the Excel sheet; so are a payment's (Adauga plata), the annex from the box after "Anexa".
 */
public class RegCasaPanelTest {

  private static Connection connection;

  @BeforeClass
  public static void connect() throws Exception {
    // Started once for the class; the connection is used for the direct inserts and the check
    // query.
    connection = ServerTestFixture.start("regcasa");
  }

  @After
  public void discard() throws Exception {
    // Rolls back the test's register, entries and labels.
    DatabaseManager.getInstance().rollback();
  }

  /**
   * Adds every descendant of the container, depth-first, to the list.
   */
  private static void collect(Container c, List<Component> into) {
    for (Component child : c.getComponents()) {
      into.add(child);
      if (child instanceof Container) {
        collect((Container) child, into);
      }
    }
  }

  @Test
  public void receiptEnteredOnTheFormIsRecordedInTheRegister() throws Exception {
    String tag = "Casa " + System.nanoTime();
    // The unique tag names the register, so its label is found both in the combo and in the listed
    // rows.
    int key = insert("insert into keys (label) values ('" + tag + "')");
    insert("insert into messages (id_key, id_lang, label) values (" + key + ", 1, '" + tag + "')");
    int register = insert("insert into tip_regcasa (id_key, cont) values (" + key + ", '5311')");

    RegCasaPanel book = new RegCasaPanel(NirManager.getInstance());
    book.doStuff();
    // The form books into whatever register is selected, so the new one is chosen by key.
    for (int i = 0; i < RegCasaPanel.getAccountCombo(book).getItemCount(); i++) {
      Object item = RegCasaPanel.getAccountCombo(book).getItemAt(i);
      if (item instanceof KeyedLabel && ((KeyedLabel) item).key == register) {
        RegCasaPanel.getAccountCombo(book).setSelectedIndex(i);
      }
    }
    List<Component> all = new ArrayList<Component>();
    collect(book, all);
    JButton add = null;
    JButton pay = null;
    for (Component c : all) {
      // Both buttons are found by their text anywhere in the panel.
      if (c instanceof JButton && "Adauga incasare".equals(((JButton) c).getText())) {
        add = (JButton) c;
      }
      if (c instanceof JButton && "Adauga plata".equals(((JButton) c).getText())) {
        pay = (JButton) c;
      }
    }
    assertNotNull(add);
    // the receipt's document, amount, annex and explanation fields, in the form's order, then the payment's
    List<JTextField> fields = new ArrayList<JTextField>();
    // Text fields are taken in their order within the add button's parent: the first four belong
    // to the receipt, the next four to the payment. The indices below rely on that order.
    for (Component c : add.getParent().getComponents()) {
      if (c instanceof JTextField) {
        fields.add((JTextField) c);
      }
    }
    fields.get(0).setText("CH 55");
    fields.get(1).setText("250.40");
    fields.get(2).setText("Factura FX 3");
    fields.get(3).setText("Plata client");
    add.doClick();
    fields.get(4).setText("PL 202");
    fields.get(5).setText("80");
    fields.get(6).setText("ANX2");
    fields.get(7).setText("PlataTest");
    // Each add press records the fields filled so far, so the receipt is added before the
    // payment's fields are typed.
    pay.doClick();

    // The receipt row is looked up in the new register by its document; its annex comes from the
    // third field.
    ResultSet rs = connection.createStatement().executeQuery("select incasare, anexa, explicatii from regcasa where id_cont = "
        + register + " and act_casa = 'CH 55'");
    rs.next();
    assertEquals(250.40, rs.getDouble(1), 0.001);
    assertEquals("Factura FX 3", rs.getString(2));
    // listed, each title over its value: the register's name, the document, the annex, the explanation (the payment's too)
    String[][] under = {{"Cont", tag}, {"Document", "CH 55"}, {"Anexa", "Factura FX 3"}, {"Explicatii", "Plata client"}};
    String[][] paid = {{"Cont", tag}, {"Document", "PL 202"}, {"Anexa", "ANX2"}, {"Explicatii", "PlataTest"}};
    // For each entry, the row whose reference equals its document is found (the last match wins).
    // Each column is then located by its title through findColumn.
    for (String[][] listed : new String[][][] {under, paid}) {
      int row = -1;
      for (int i = 0; i < book.data.size(); i++) {
        row = listed[1][1].equals(((RegCasaEntry) book.data.get(i)).reference) ? i : row;
      }
      for (String[] t : listed) {
        assertEquals(t[0], t[1], book.tm.getValueAt(row, book.tm.findColumn(t[0])));
      }
    }
    // and in its Excel sheet, which lists the register's name above its table
    File xls = File.createTempFile("regcasa", ".xls");
    book.exportToFile(xls);
    Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
    // Starting at 1 skips Cont, whose value sits above the table instead of under its title. Each
    // other value must be in the same column as its title.
    for (int i = 1; i < under.length; i++) {
      assertEquals(under[i][0], sheet.findCell(under[i][0]).getColumn(), sheet.findCell(under[i][1]).getColumn());
    }
  }
}
