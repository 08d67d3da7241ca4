package ro.ixsanix.restaurant.modules.hotelanvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Date;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AddTyreRowListener;
import unnamed.AppConfig3;
import unnamed.ClientManager;
import unnamed.ConnectionFactory;
import unnamed.ContractPrintAction;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.DoubleValues;
import unnamed.FisaRecord;
import unnamed.OrderManager;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.ScreenEntry;
import unnamed.SaveFisaAction;
import unnamed.UserService;
import unnamed.ServerTestFixture;

/**
 * The tyre hotel against the database on localhost: on the storage record screen a client's tyre
 * is added to the list and the record saved with the car's plate and kilometres; its storage contract
 * is then filled from the template shipped in conf/.
 */
public class TyreStorageDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("tyres");
  }

  @Test
  public void aClientsTyresAreStoredOnARecord() throws Exception {
    String tag = "t" + System.nanoTime();
    // the storage tariffs are the products of the section the settings name
    Connection c = ConnectionFactory.getInstance().connection;
    int section = insert(c, "insert into categories (label, status) values ('Depozitare " + tag + "', 1)");
    int category = insert(c, "insert into subcategories (label, id_category, status) values ('Tarife', " + section + ", 1)");
    int tariff = insert(c, "insert into products (label, sync_uuid, id_subcategory, status, uz_intern) values ('Depozitare sezon', '" + tag + "', "
        + category + ", 1, 0)");
    c.commit();
    PriceManager.getInstance().stockLogic = OrderManager.getInstance();
    PriceManager.getInstance().insertPrices(ProductCatalog.getInstance().getCachedProduct(tariff), new DoubleValues(150), new Date(System.currentTimeMillis() - 60000)); // valid from a minute ago
    DatabaseManager.getInstance().commit();
    AppConfig3.getInstance().depozitareSectieTarife = "Depozitare " + tag;
    insert(c, "insert into hotel_anvelope_modele (indice_viteza, producator, profil, indice_incarcare) values ('H', 'Michelin', '" + tag + "', '91')");
    c.commit();
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "", new Date(), null, "",
        new Date(), "", 1);

    // the tyre hotel screen, opened by its class name
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(HotelAnvelopePanel.class.getName(), -1, "Hotel anvelope")),
        null, UserService.getInstance(), 1);
    EditFisaPanel fisa = ((HotelAnvelopePanel) tabs.getComponentAt(0)).editFisaPanel;

    EditFisaPanel.getClienti(fisa).setSelectedItem(ClientManager.getInstance().getClient(client));
    EditFisaPanel.getModel(fisa).applyFilter(tag); // typed into the Model box: its list narrows to the model
    assertEquals(1, EditFisaPanel.getModel(fisa).getItemCount());
    EditFisaPanel.getModel(fisa).setSelectedIndex(0);
    EditFisaPanel.getCodBare(fisa).setText(tag);
    EditFisaPanel.getLatime(fisa).setText("205");
    EditFisaPanel.getInaltime(fisa).setText("55");
    EditFisaPanel.getDiametru(fisa).setText("16");
    EditFisaPanel.getUzura(fisa).setText("20");
    EditFisaPanel.getDot(fisa).setText("2319");
    EditFisaPanel.getPozitiaInDepozit(fisa).setText("R3");
    new AddTyreRowListener(fisa, fisa).actionPerformed(null); // "adauga la lista"
    assertEquals(1, EditFisaPanel.getAnvelopeTm(fisa).data.size());

    EditFisaPanel.getNrAuto(fisa).setText("B-12-" + tag);
    EditFisaPanel.getNrKm(fisa).setText("120000");
    Date termen = DateUtils.addDays(new Date(), 180);
    EditFisaPanel.getTermen(fisa).setValue(termen);
    new SaveFisaAction(fisa, fisa).actionPerformed(null);

    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement().executeQuery("select f.km, f.stare, a.codbare, a.latime,"
        + " e.pozitia_depozit, m.profil, e.ppu from hotel_anvelope_fise f join hotel_anvelope_elemente e on e.id_fisa = f.id"
        + " join hotel_anvelope a on a.id = e.id_anvelopa join hotel_anvelope_modele m on m.id = a.id_model where f.nr_auto = 'B-12-" + tag + "'");
    assertTrue(rs.next());
    assertEquals(120000, rs.getInt(1));
    assertEquals(1, rs.getInt(2));
    assertEquals(tag, rs.getString(3));
    assertEquals(205, rs.getDouble(4), 0.001);
    assertEquals("R3", rs.getString(5));
    assertEquals(tag, rs.getString(6));
    assertEquals(150, rs.getDouble(7), 0.001);
    assertTrue(!rs.next());

    // the record opened from the list, and "Tipareste contract": filled from the template shipped in conf/
    ListaFisePanel list = ((HotelAnvelopePanel) tabs.getComponentAt(0)).fisePanel;
    list.reload();
    for (Object r : ListaFisePanel.getTableModel(list).data) {
      if (("B-12-" + tag).equals(((FisaRecord) r).identifier)) {
        fisa.loadFisa((FisaRecord) r);
      }
    }
    assertEquals("120000", EditFisaPanel.getNrKm(fisa).getText()); // the reopened record shows its km
    new ContractPrintAction(fisa).actionPerformed(null);
    String text = ServerTestFixture.documentText(new File(System.getProperty("user.dir"), "tmp/contract_depozitare.odt"));
    assertTrue(text, text.contains("Nr. auto: B-12-" + tag) && text.contains("Km: 120000") && text.contains("Client: Pop " + tag)
        && text.contains("Michelin"));
    assertTrue(text, text.contains("Termen: " + DateFormats3.dashDateFormat.format(termen))); // the deadline entered on the new record

    // opened on the screen opened anew (its deadline field shows today) and saved again untouched: the deadline stays the entered one
    tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(HotelAnvelopePanel.class.getName(), -1, "Hotel anvelope")),
        null, UserService.getInstance(), 1);
    fisa = ((HotelAnvelopePanel) tabs.getComponentAt(0)).editFisaPanel;
    list = ((HotelAnvelopePanel) tabs.getComponentAt(0)).fisePanel;
    list.reload();
    for (Object r : ListaFisePanel.getTableModel(list).data) {
      if (("B-12-" + tag).equals(((FisaRecord) r).identifier)) {
        fisa.loadFisa((FisaRecord) r);
      }
    }
    new SaveFisaAction(fisa, fisa).actionPerformed(null);
    rs = ConnectionFactory.getInstance().connection.createStatement().executeQuery("select data_stop from hotel_anvelope_fise where nr_auto = 'B-12-" + tag + "'");
    assertTrue(rs.next());
    assertEquals(DateFormats3.dashDateFormat.format(termen), DateFormats3.dashDateFormat.format(rs.getTimestamp(1)));
  }
}
