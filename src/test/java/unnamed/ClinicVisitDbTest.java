package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaSearch;

/**
 * A patient's visit on the clinic's order screen, opened as the clinic module names it: the patient
 * and two analyses (products of the section the setting clinicaSectieAnalize names) go on the
 * order and "Tipareste foaie lucru" writes the filled work sheet; once the lab has written their
 * results (clinica_analize), the Analize screen's "Tiparire rezultate" writes them, with their
 * values and ranges (the product attributes the settings clinicaValoareMinimaKey/MaximaKey name), and its Print lists them.
 * The patient search finds a patient by the name typed under Nume.
 */
public class ClinicVisitDbTest {

  private static final String TAG = "v" + System.nanoTime();
  private static final int PACKAGES = 100000 + (int) (System.nanoTime() % 100000);

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("clinic-visit", "clinicaSectieAnalize=Analize " + TAG, "clinicaValoareMinimaKey=Minim " + TAG,
        "clinicaValoareMaximaKey=Maxim " + TAG, "clinicaCategoriePacheteCAS=" + PACKAGES);
    ServerTestFixture.joinOrders();
  }

  @Test(timeout = 120000)
  public void aVisitsTwoAnalysesGetAWorkSheetAndTheirResultsPrint() throws Exception {
    int vat = insert("insert into tva (casa_marcat, cota) values ('B', 0.09)");
    int section = insert("insert into subcategories (label, id_category, id_tva, status) values ('Biochimie', ?, ?, 1)",
        insert("insert into categories (label, status) values (?, 1)", "Analize " + TAG), vat);
    int min = insert("insert into product_attribute (label) values (?)", "Minim " + TAG);
    int max = insert("insert into product_attribute (label) values (?)", "Maxim " + TAG);
    int[] analyses = new int[2];
    String[] names = {"Glicemie " + TAG, "Colesterol " + TAG};
    for (int i = 0; i < 2; i++) {
      analyses[i] = insert("insert into products (label, id_subcategory, status, uz_intern, sync_uuid) values (?, ?, 1, 0, ?)", names[i], section, names[i]);
      insert("insert into mapping_product_attribute (id_product, id_attribute, value) values (?, ?, ?)", analyses[i], min, String.valueOf(70 + i * 100));
      insert("insert into mapping_product_attribute (id_product, id_attribute, value) values (?, ?, ?)", analyses[i], max, String.valueOf(110 + i * 100));
    }
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Cabinet 1', ?, 1, 0)",
        insert("insert into locations (name, status, tip) values (?, 1, 1)", "Clinica " + TAG));
    int user = insert("insert into users (name, login, status, virtual) values ('Asistent', ?, 1, 0)", TAG);
    insert("insert into users_groups (id_user, id_group) select ?, min(g.id) from groups g join keys k on g.id_key = k.id where k.label = 'group_fo_users'", user);
    DatabaseManager.getInstance().commit();
    for (int id : analyses) {
      PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(id), new DoubleValues(40));
      ServerTestFixture.awaitPrice(id);
    }
    int patient = ClientManager.getInstance().addPersFizicaAndNotify("Ionescu", "Maria " + TAG, "", 1, "", -1, -1, -1, "", "", "", "", "", "",
        "", "", new java.util.Date(), null, "", new java.util.Date(), "", 1);

    DataSource clinic = ServerTestFixture.load("clinica", null, "-locations", "Clinica " + TAG);
    final TouchMain2 screen = (TouchMain2) Class.forName(((KeyValue) clinic.getRows().iterator().next()).key).newInstance();
    SwingUtilities.invokeAndWait(() -> {
      screen.doStuff();
      screen.selectTable(OrderManager.getInstance().findTable(table));
      screen.onUserSelected(AuthService.getInstance().findUser(user));
      TableActionsPanel visit = (TableActionsPanel) screen.orderPanel;
      visit.logic.updateClientAndAddress(visit.ensureOrder(), patient, "");
      for (ro.ixsanix.nomenclatura.Product analysis : (java.util.Vector<ro.ixsanix.nomenclatura.Product>) ProductCatalog.getInstance()
          .getProductsInSection(ProductCatalog.getInstance().findSectionByName("Analize " + TAG))) {
        visit.addProduct(analysis, visit);
      }
      visit.marcaj.doClick();
      SalesReportsDbTest.button(visit.createContextMenu(), "Tipareste foaie lucru").doClick();
    });
    String sheet = ServerTestFixture.documentText(new File(FileHelper.getDataDir(), "template_fisa_lucru.odt"));
    assertTrue(sheet, sheet.contains("Maria " + TAG) && sheet.contains(names[0]) && sheet.contains(names[1]));

    // the lab's results for the visit's analyses (status 4: done)
    for (int i = 0; i < 2; i++) {
      insert("insert into clinica_analize (id_sale, status, valoare, externa) select id, 4, ?, 0 from sales where id_product = ?", 95.5 + i * 100, analyses[i]);
    }
    DatabaseManager.getInstance().commit();
    java.awt.Container report = ServerTestFixture.open("ro.ixsanix.restaurant.gui.clinica.AnalizeReport");
    SwingUtilities.invokeAndWait(() -> SalesReportsDbTest.button(report, "Reincarca").doClick());
    SwingUtils.interactive = false; // "Tiparim 2 analize" is answered yes
    Thread yes = ServerTestFixture.answerYes();
    try {
      SalesReportsDbTest.button(report, "Tiparire rezultate").doClick();
    } finally {
      yes.interrupt();
      SwingUtils.interactive = true;
    }
    String results = ServerTestFixture.documentText(new File(FileHelper.getDataDir(), "result_clinica_rezultat_analize.odt"));
    assertTrue(results, results.contains(names[0]) && results.contains("95.50") && results.contains("70.00") && results.contains("110.00")
        && results.contains(names[1]) && results.contains("195.50"));
    // its Print lists the analyses as AnalizeTableModel prints them, on the reports printer
    String printed = ServerTestFixture.onReportsPrinter(TAG, () -> SalesReportsDbTest.button(report, InterfaceStrings.print).doClick(), names[0], names[1]);
    assertTrue(printed, printed.contains(names[0] + "     Biochimie 40.00 1.00 40.00 ") && printed.contains(names[1]));
    new File("Clinica " + TAG + ".xml").delete(); // the location's table layout, which the screen wrote
  }

  @Test(timeout = 120000)
  public void savingAnEditedReferralTicketKeepsItsScan() throws Exception {
    int payer = ServerTestFixture.client("CAS " + TAG, "Iasi", "");
    insert("insert into clients_groups (id_client, id_group) values (?, 9)", payer); // Case de sanatate
    int pack = insert("insert into products (label, id_subcategory, status, uz_intern, sync_uuid) values (?, ?, 1, 0, ?)", "Pachet " + TAG,
        insert("insert into subcategories (label, id_category, cod, status) values ('Pachete', ?, ?, 1)",
            insert("insert into categories (label, status) values (?, 1)", "CAS " + TAG), PACKAGES), "Pachet " + TAG);
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Cabinet 2', ?, 1, 0)",
        insert("insert into locations (name, status, tip) values (?, 1, 1)", "Bilete " + TAG));
    int user = insert("insert into users (name, login, status, virtual) values ('Medic', ?, 1, 0)", "b" + TAG);
    insert("insert into users_groups (id_user, id_group) select ?, min(g.id) from groups g join keys k on g.id_key = k.id where k.label = 'group_fo_users'", user);
    DatabaseManager.getInstance().commit();
    DataSource clinic = ServerTestFixture.load("clinica", null, "-locations", "Bilete " + TAG);
    final TouchMain2 screen = (TouchMain2) Class.forName(((KeyValue) clinic.getRows().iterator().next()).key).newInstance();
    int[] ticket = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      screen.doStuff();
      screen.selectTable(OrderManager.getInstance().findTable(table));
      screen.onUserSelected(AuthService.getInstance().findUser(user));
      try { // the order's ticket, with its scan (clinica_bilete_trimitere.id_file) attached
        ticket[0] = insert("insert into clinica_bilete_trimitere (id_platitor, id_pachet_cas, serie, numar, cod_diagnostic, diagnostic, cod_parafa,"
            + " cod_asigurat, id_file) values (?, ?, 'CJ', '12', 'A01', 'Febra', 'P1', 'AS1', 77)", payer, pack);
        insert("insert into clinica_orders_bilete (id_order, id_bilet) values (?, ?)", ((TableActionsPanel) screen.orderPanel).ensureOrder().id, ticket[0]);
        DatabaseManager.getInstance().commit();
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    // "Bilet trimitere" opens the ticket, and it is saved as it is
    Thread save = ServerTestFixture.answering(w -> {
      if (w instanceof javax.swing.JDialog && "Bilet trimitere".equals(((javax.swing.JDialog) w).getTitle())) {
        SwingUtilities.invokeLater(() -> SalesReportsDbTest.button(w, InterfaceStrings.salveaza).doClick());
      }
    });
    try {
      SwingUtilities.invokeAndWait(() -> SalesReportsDbTest.button(screen.orderPanel, "<html><center>Bilet<br>trimitere</center></html>").doClick());
    } finally {
      save.interrupt();
    }
    new File("Bilete " + TAG + ".xml").delete(); // the location's table layout, which the screen wrote
    assertEquals("77", ServerTestFixture.query("select id_file from clinica_bilete_trimitere where id = ?", ticket[0]));
  }

  @Test
  public void thePatientSearchFindsByName() throws Exception {
    ClientManager.getInstance().addPersFizicaAndNotify("Popescu", "Ion " + TAG, "", 1, "", -1, -1, -1, "", "", "", "", "", "",
        "", "", new java.util.Date(), null, "", new java.util.Date(), "", 1);
    // the search the order screen's patient field opens (PatientFieldMouseListener), the name typed under Nume
    PersFizicaSearch search = new PersFizicaSearch();
    search.doStuff();
    AbstractButton find = SalesReportsDbTest.button(search, "Cauta");
    ((JTextField) find.getParent().getComponent(1)).setText("Ion " + TAG);
    find.doClick();
    assertEquals(1, PersFizicaSearch.getTableModel(search).getRowCount());
  }
}
