package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrContractMuncaModulationType;
import ro.ixsanix.hrSSM.HrWorkShiftRuleNEW;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.hrSSM.HrWorkShiftRule;
import ro.ixsanix.hrSSM.db.HrDao;

/**
 * Employment contracts against the database on localhost: add a contract, change it, list it, and
 * its history; skipped when the schema isn't loaded.
 */
public class HrContractsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("hr-db");
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('hr_contracte_munca') is not null and to_regclass('hr_history') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
  }

  @Test
  public void contractIsAddedChangedListedAndLogged() throws Exception {
    HrContractManager manager = HrContractManager.getInstance();
    String number = "CM" + System.nanoTime();
    HrContractMunca contract = new HrContractMunca();
    contract.setIdAngajat(0);
    contract.setNumarContract(number);
    contract.setOre(8);
    contract.setSalariuBrut(4000);
    contract.setTipContract(HrTipContract.values()[0]);
    contract.setTipProgram(HrTipProgram.values()[0]);
    contract.setStatusContract(HrStatusContract.Activ);
    contract.setDataStart(new SimpleDateFormat("dd.MM.yyyy").parse("01.03.2026"));
    contract.setProgramPeOre(HrWorkShiftRule.buildFromString("480/960/1,2,3,4,5/09:00/YES"));
    int id = manager.saveContract(contract);
    assertTrue(id > 0);

    contract.setStatusContract(HrStatusContract.Suspendat);
    contract.setSalariuBrut(4500);
    assertTrue(manager.updateContract(contract));

    Hashtable filters = new Hashtable();
    filters.put("NumarContract", number.toLowerCase());
    Vector found = manager.searchContracts(filters);
    assertEquals(1, found.size());
    HrContractMunca read = (HrContractMunca) found.get(0);
    assertEquals(id, read.getId());
    assertEquals(HrStatusContract.Suspendat, read.getStatusContract());
    assertEquals(4500, read.getSalariuBrut(), 0.001);
    assertEquals(480, read.getProgramPeOre().getWorkMinutes());

    HrOperationRecord log = new HrOperationRecord();
    log.contractId = id;
    log.contract = read;
    log.operationType = HrTipOperatie.suspendare;
    log.operationDate = new Date();
    log.userName = "test";
    manager.insertDocumentLog(log);
    manager.transaction.commit();

    Hashtable historyFilter = new Hashtable();
    historyFilter.put("IdContractMunca", id);
    Vector history = manager.searchDocumentRecords(historyFilter);
    assertEquals(1, history.size());
    HrOperationRecord record = (HrOperationRecord) history.get(0);
    assertEquals(HrTipOperatie.suspendare, record.operation);
    assertEquals(-1, record.idDocumentGenerat);
    assertNotNull(record.newContract);
    assertEquals(number, record.newContract.getNumarContract());
    assertEquals(HrStatusContract.Suspendat, record.newContract.getStatusContract());
  }

  @Test
  public void historyInsertSendsTheKeyAsAParameterNotInItsText() throws Exception {
    String sql = new HrDao(DatabaseManager.getInstance().getConnection()).insertHistoryStatement.toString();
    assertFalse(sql, sql.contains(AppLauncher2.masterKeyValue));
  }

  @Test
  public void timesheetIsComputedByTheShiftRule() throws Exception {
    SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    AppConfig3.getOrCreate(AppConfig.getInstance()).hrSSMzileSarbatoriLegale = "";
    AppConfig3.getInstance().hrSSMzileSarbatoriLegaleFormat = "dd.MM";
    HrContractManager manager = HrContractManager.getInstance();
    HrContractMunca contract = new HrContractMunca();
    contract.setNumarContract("P" + System.nanoTime());
    contract.setOre(8);
    contract.setStatusContract(HrStatusContract.Activ);
    contract.setDataStart(f.parse("02.03.2026 00:00"));
    int id = manager.saveContract(contract);
    HrOperationRecord hire = new HrOperationRecord();
    hire.contractId = id;
    hire.contract = contract;
    hire.operationType = HrTipOperatie.angajare;
    manager.insertDocumentLog(hire);
    // a day of leave on the Wednesday
    ro.ixsanix.hrSSM.db.HrDao dao = manager.getDao();
    dao.insertModulationStatement.setInt(1, id);
    dao.insertModulationStatement.setString(2, HrContractMuncaModulationType.concediuOdihna.name());
    dao.insertModulationStatement.setString(3, "");
    dao.insertModulationStatement.setTimestamp(4, new java.sql.Timestamp(f.parse("04.03.2026 00:00").getTime()));
    dao.insertModulationStatement.setTimestamp(5, new java.sql.Timestamp(f.parse("04.03.2026 23:59").getTime()));
    dao.insertModulationStatement.execute();
    manager.transaction.commit();

    // Monday to Friday from 08:00, 8 hours with half an hour's break at 12:00
    HrWorkShiftRuleNEW rule = HrWorkShiftRuleNEW.buildFromJson("{\"cycleItems\":[{\"cycleType\":\"WORK\",\"workStart\":\"08:00\","
        + "\"mainIntervalMinutes\":480,\"breakStart\":\"12:00\",\"breakIntervalMinutes\":30,\"name\":\"Zi\"}],"
        + "\"sarbatoriLegale\":false,\"sambata\":false,\"duminica\":false}");
    DailyTimesheet sheet = new DailyTimesheet();
    sheet.contract = contract;
    PontajGenerator generator = PontajGenerator.getInstance();
    assertEquals(false, generator.processContract(f.parse("02.03.2026 00:00"), f.parse("08.03.2026 00:00"),
        new MessageReporter(null, new StringBuffer()), rule, rule.getCycleItems().get(0), sheet));

    Hashtable filter = new Hashtable();
    filter.put("IdContractMunca", id);
    filter.put(LabelConstants.startLabel, f.parse("01.03.2026 00:00"));
    filter.put(LabelConstants.stopLabel, f.parse("31.03.2026 00:00"));
    Vector<DailyTimesheet> sheets = generator.loadContracts(filter);
    assertEquals(1, sheets.size());
    assertEquals(32.0, sheets.get(0).getHours(HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL), 0.001);
    assertEquals(8.0, sheets.get(0).getHours(HrPontajIntervalType.CONCEDIU_ODIHNA), 0.001);
    assertEquals(40.0, sheets.get(0).getTotalHours(), 0.001);
  }

  @Test
  public void unknownCardIsRefusedAndReported() throws Exception {
    ro.ixsanix.acces.soyal.rules.InReader in = new ro.ixsanix.acces.soyal.rules.InReader("Intrare", false);
    Vector<String> types = new Vector<String>();
    types.add("Fitness");
    in.setTipAbonamente(types);
    String card = "99999:" + (System.nanoTime() % 90000 + 10000);
    assertFalse(in.getResponse(card, new Date()));
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement().executeQuery(
        "select text from messaging where channel = 'SOYAL_IN_OUT_READER'");
    int found = 0;
    while (rs.next()) {
      Hashtable<String, String> message = MessengerStore.parseMap(rs.getString(1));
      if (message.get("t").endsWith("Card necunoscut " + card)) {
        assertEquals("4", message.get("s"));
        found++;
      }
    }
    assertEquals(1, found);
  }

  @Test
  public void clientWithAValidSubscriptionIsLetIn() throws Exception {
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    String type = "Fitness" + System.nanoTime();
    c.createStatement().execute("insert into abonamente (nume, zile_abonament, zile_renew, zile_graced, nr_sedinte, status)"
        + " values ('" + type + "', 30, 3, 2, -1, 1)");
    c.commit();
    ResultSet rs = c.createStatement().executeQuery("select id from abonamente where nume = '" + type + "'");
    rs.next();
    int typeId = rs.getInt(1);
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Pop", "Ana", "", 1, "", -1, -1, -1, "", "", "", "", "", "",
        "", "", new Date(), null, "", new Date(), "", 1);
    String card = "00777:" + (System.nanoTime() % 90000 + 10000);
    int contractId = SubscriptionManager.getInstance().createPeriod(clientId, typeId, -1, card, card, false, -1);
    // the contract is active, with a period that runs for 20 more days
    c.createStatement().execute("update abonamente_clients set status = 1 where id = " + contractId);
    c.createStatement().execute("insert into abonamente_perioade (id_abonamente_clients, status, start, stop, sedinte_consumate)"
        + " values (" + contractId + ", 1, now() - interval '1 day', now() + interval '20 days', 0)");
    c.commit();

    ro.ixsanix.acces.soyal.rules.InReader in = new ro.ixsanix.acces.soyal.rules.InReader("Intrare", false);
    Vector<String> types = new Vector<String>();
    types.add(type);
    in.setTipAbonamente(types);
    assertTrue(in.getResponse(card, new Date()));

    // the entry is reported with the client and the end of the period
    rs = c.createStatement().executeQuery("select text from messaging where channel = 'SOYAL_IN_OUT_READER' order by id desc limit 1");
    rs.next();
    Hashtable<String, String> message = MessengerStore.parseMap(rs.getString(1));
    assertEquals("1", message.get("s"));
    assertEquals(String.valueOf(clientId), message.get("u"));
    assertTrue(message.get("t").contains("(valabil "));
  }

  @Test
  public void statusOfADayIsTheLastChangeOfThatDay() throws Exception {
    SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    TreeMap<Date, HrStatusContract> changes = new TreeMap<>();
    changes.put(f.parse("02.03.2026 00:00"), HrStatusContract.Activ);
    changes.put(f.parse("10.03.2026 09:00"), HrStatusContract.Suspendat);
    changes.put(f.parse("10.03.2026 17:00"), HrStatusContract.Activ);
    HrContractManager manager = HrContractManager.getInstance();
    assertEquals(HrStatusContract.Activ, manager.getStatusAt(f.parse("10.03.2026 00:00"), changes));
    assertEquals(null, manager.getStatusAt(f.parse("11.03.2026 00:00"), changes));
  }
}
