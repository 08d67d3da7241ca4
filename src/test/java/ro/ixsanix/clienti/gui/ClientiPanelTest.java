/*
 * GUI tests of the client screens, run against the database of the server test fixture. connect
 * seeds a country and a county when missing and commits them, so the forms can select them.
 * discard rolls back after each test, which undoes only the work the screens did not commit
 * themselves. The first test drives the company form's save and delete buttons and checks the
 * companies list, then opens a person through the right-click menu of the persons list. The second
 * test does the same with a plain click in the EasySell client list.
 */
package ro.ixsanix.clienti.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ClientManager;
import unnamed.DatabaseManager;
import unnamed.PersFizicaRow;
import unnamed.PersJuridicaRow;
import unnamed.SalesReportsDbTest;
import unnamed.ServerTestFixture;

/**
 * The clients screen as the main window opens it (its class by name, then doStuff): a company is
 * added through the company form, found in the companies list, edited and deleted there. The
 * form's add and delete commit, as in the program.
 */
public class ClientiPanelTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("clienti");
    Connection c = DatabaseManager.getInstance().getConnection().connection;
    // The select with "where not exists" adds the seed only when it is missing, so reruns don't
    // duplicate it.
    c.createStatement().execute("insert into tari (idtara, nume, status) select 'RO', 'Romania', 1"
        + " where not exists (select 1 from tari where lower(nume) = 'romania' and status = 1)");
    c.createStatement().execute("insert into judete (code, nume) select 'CJ', 'Cluj' where not exists (select 1 from judete where code = 'CJ')");
    // Committed so the seed survives the rollback that follows each test.
    DatabaseManager.getInstance().commit();
  }

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  /**
   * Reloads the list before every lookup so it sees the latest saves, and returns null when no row
   * has the CUI.
   */
  private static PersJuridicaRow find(PersJuridicaReport list, String cui) {
    list.loadReport();
    for (Object o : list.data) {
      if (cui.equals(((PersJuridicaRow) o).cui)) {
        return (PersJuridicaRow) o;
      }
    }
    return null;
  }

  @Test
  public void companyIsAddedFoundEditedAndDeletedOnTheClientsScreen() throws Exception {
    ClientiPanel screen = (ClientiPanel) Class.forName("ro.ixsanix.clienti.gui.ClientiPanel").newInstance();
    screen.doStuff();
    PersJuridicaAddEditPanel form = ClientiPanel.getJuridicAddEdit(screen);
    // Tab 2 holds the companies list, tab 0 the persons list and tab 1 the person form.
    PersJuridicaReport list = (PersJuridicaReport) ClientiPanel.getTabbedPane(screen).getComponentAt(2);
    String cui = "RO" + (System.nanoTime() % 100000000L);

    form.namePanel.numeField.setText("Beta SRL");
    form.namePanel.cuiField.setText(cui);
    form.namePanel.telMobilField.setText("0722000111");
    form.adresaPanel.orasField.setText("Cluj");
    // The county is chosen by name to match the row seeded in connect.
    form.adresaPanel.selectCountyByName("Cluj");
    form._saveButton.doClick();
    PersJuridicaRow row = find(list, cui);
    assertNotNull(row);
    assertEquals("Beta SRL", row.name);

    // The client taken from the listed row is loaded into the form before the name change and
    // save.
    form.setEditedClient(row.client);
    form.namePanel.numeField.setText("Beta Trading SRL");
    form._saveButton.doClick();
    assertEquals("Beta Trading SRL", find(list, cui).name);
    // The city, read back through ClientManager by company id, shows the edit kept the address
    // fields.
    assertEquals("Cluj", ClientManager.getInstance().getPersJuridicaQuietly(row.client.getIdPersJuridica()).getCity());

    // Looked up again because the list was reloaded after the edit.
    form.setEditedClient(find(list, cui).client);
    form._deleteButton.doClick();
    assertNull(find(list, cui));

    // Persoane fizice > right click on a person > Modifica opens the person on "Adaugare persoane fizice"
    ClientManager.getInstance().addPersFizicaAndNotify("Pop", "Ion" + cui, "Str. Lunga 5", 1, "Cluj", -1, -1, -1, "", "", "", "", "", "", "",
        "", new Date(), null, "", new Date(), "", 1);
    PersFizicaReport persons = (PersFizicaReport) ClientiPanel.getTabbedPane(screen).getComponentAt(0);
    ClientiPanel.getTabbedPane(screen).setSelectedComponent(persons);
    persons.loadReport();
    int at = 0;
    // If the person never appears, data.get runs past the end and throws, which fails the test.
    while (!("Ion" + cui).equals(((PersFizicaRow) persons.data.get(at)).surname)) {
      at++;
    }
    // Column 2 joins the city and street of the person just added.
    assertEquals("Adresa: Cluj, Str. Lunga 5", persons.table.getColumnName(2) + ": " + persons.table.getValueAt(at, 2));
    Rectangle cell = persons.table.getCellRect(at, 0, true);
    // Marked as a popup trigger with button 3, so the table's mouse handling treats the press as a
    // request for the context menu.
    MouseEvent rightClick = new MouseEvent(persons.table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, cell.x + 1, cell.y + 1, 1,
        true, MouseEvent.BUTTON3);
    // The screen is shown in a frame because a popup menu can only be shown over a visible
    // component.
    JFrame frame = new JFrame();
    frame.add(screen);
    frame.pack();
    frame.setVisible(true);
    persons.table.dispatchEvent(rightClick);
    ((JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0)).doClick();
    frame.dispose();
    // The person form must become the selected tab with the person loaded.
    PersFizicaAddEditPanel personForm = (PersFizicaAddEditPanel) ClientiPanel.getTabbedPane(screen).getComponentAt(1);
    assertSame(personForm, ClientiPanel.getTabbedPane(screen).getSelectedComponent());
    assertEquals("Ion" + cui, personForm.namePanel.prenumeField.getText());
  }

  /**
   * Clienti EasySell (EasySellClientiPanel, from the administrator's Administrare): a person added is listed with his address under
   * "Adresa"; a click on him opens him on "Adaugare persoane fizice", whose Inapoi goes back to the list.
   */
  @Test
  public void personIsListedAndOpenedOnTheEasySellClientsScreen() throws Exception {
    JTabbedPane tabs = EasySellClientiPanel.getTabbedPane((EasySellClientiPanel) ServerTestFixture.administrare(EasySellClientiPanel.class.getName()));
    PersFizicaListPanel list = (PersFizicaListPanel) tabs.getComponentAt(0);
    String surname = "Ana" + System.nanoTime();
    ClientManager.getInstance().addPersFizicaAndNotify("Pop", surname, "Str. Scurta 1", 1, "Iasi", -1, -1, -1, "", "", "", "", "", "", "",
        "", new Date(), null, "", new Date(), "", 1);
    int at = 0;
    // Walks the model rows until the new person appears; there is no reload call, so the list must
    // already reflect addPersFizicaAndNotify.
    while (!surname.equals(((PersFizicaRow) list.tm.getRow(at)).surname)) {
      at++;
    }
    assertEquals("Adresa: Iasi, Str. Scurta 1", list.table.getColumnName(2) + ": " + list.table.getValueAt(at, 2));
    Rectangle cell = list.table.getCellRect(at, 0, true);
    // A plain single click, not a popup trigger, opens the person here.
    list.table.dispatchEvent(new MouseEvent(list.table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
    PersFizicaAddEditPanel form = (PersFizicaAddEditPanel) tabs.getSelectedComponent();
    assertEquals(surname, form.namePanel.prenumeField.getText());
    // The Inapoi button is located by its label through SalesReportsDbTest.button.
    SalesReportsDbTest.button(form, "Inapoi").doClick();
    assertSame(list, tabs.getSelectedComponent());
  }
}
