/*
 * Shows contracts filtered by the statuses picked in a checklist, with totals of their ARR and
 * MRR. createCustomParamsPanel builds the checklist, createCriteria turns it into a query map,
 * queryData loads contracts through ContractService, and onDataLoaded sums the loaded rows into
 * the total labels. The checklist has to exist before createCriteria, and the labels before
 * onDataLoaded. The static helpers build text for cells, open the edit dialog, run invoicing and
 * expose internal fields to the action and listener classes.
 */
package ro.ixsanix.contracte.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.andreinc.aleph.AlephFormatter;
import net.miginfocom.swing.MigLayout;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.ContractBillableItem;
import ro.ixsanix.contracte.ContractStatus;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.Action;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.ContractClientComparator;
import unnamed.ColorListPanel;
import unnamed.ContractArrComparator;
import unnamed.ContractEditPanel;
import unnamed.ContractExportAction;
import unnamed.ContractMrrComparator;
import unnamed.ContractProductNameComparator;
import unnamed.ContractPuncteComparator;
import unnamed.ContractReportAction;
import unnamed.ContractService;
import unnamed.ContractStatusComparator;
import unnamed.ContractStopComparator;
import unnamed.ContracteReportTableModel;
import unnamed.ContracteReportPrintModel;
import unnamed.ContractTableMouseListener;
import unnamed.ContractTypeComparator;
import unnamed.Currency;
import unnamed.DialogDisposeAction;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.NumberParser;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SortableTable;
import unnamed.SwingUtils;
import unnamed.UserRecord;

/**
 *
 * Lista contractelor. Criteriul de cautare: status_contract
 *
 */
public class ContracteReport extends AbstractReportPanel implements Action {

  /**
   * getComparator depends on this order, and createTableModel depends on there being ten columns.
   */
  private static final String[] columnNames = { "Client", "TipContract", "Numar/Detalii", "Status", "Expira",
      "Ultima facturare", "Produse", "ARR", "MRR", "Puncte lucru" };

  /**
   * Holds the status filter of the last query for printing; createCriteria clears it and fills it
   * again on every call.
   */
  private Hashtable printCriteria;

  private ResourceSource pdfReportInterface;

  private ColorListPanel statusContractMB;

  private JLabel totalARRLabel;
  private JLabel totalMRRLabel;

  private static Comparator clientComparator = new ContractClientComparator();

  private static Comparator tipContractComparator = new ContractTypeComparator();

  private static Comparator statusComparator = new ContractStatusComparator();

  private static Comparator expiryComparator = new ContractStopComparator();

  private static Comparator productsComparator = new ContractProductNameComparator();

  private static Comparator arrComparator = new ContractArrComparator();

  private static Comparator mrrComparator = new ContractMrrComparator();

  private static Comparator puncteLucruComparator = new ContractPuncteComparator();

  public ContracteReport() {
    printCriteria = new Hashtable();
  }

  @Override
  public final Hashtable createCriteria(Date valabil_de_la, Date valabil_pana_la) {
    Hashtable ht = new Hashtable();

    printCriteria.clear();

    // When every status is checked, no status key is added, so the query is not filtered by
    // status; the returned map and printCriteria share the same Vector.
    if (!statusContractMB.allChecked()) {
      Vector status = statusContractMB.getCheckedItems();
      ht.put(LabelConstants.statusLabel, status);
      printCriteria.put(LabelConstants.statusLabel, status);
    }

    return ht;
  }

  @Override
  public final void onPrint() {
    // Prints the rows from the last load through the print model that doStuff creates.
    ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
  }

  @Override
  public final void generate() {
    // Writes the report to a file and opens that file by the name returned.
    String fileName = ReportPrinter.getInstance().buildReport(data, pdfReportInterface);

    ReportPrinter.getInstance().openFile(fileName);
  }

  @Override
  public final Vector<Contract> queryData(Hashtable criteria) {
    return ContractService.getInstance().loadContracts(criteria);
  }

  @Override
  public String getName() {
    return "Lista contracte";
  }

  @Override
  public final void exportToFile(File file) {
  }

  @Override
  public final ReportTableModel2 createTableModel() {

    // Every one of the ten columns is typed as String.
    tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(10), new ContracteReportTableModel(this));
    return tm;
  }

  @Override
  public final JPanel createTotalPanel() {
    JPanel totalPanel = new JPanel(new MigLayout("", "grow", "grow"));
    totalARRLabel = new JLabel();
    totalMRRLabel = new JLabel();

    totalPanel.add(new JLabel("Total ARR"));
    totalPanel.add(totalARRLabel, "grow");
    totalPanel.add(new JLabel("Total MRR"));
    totalPanel.add(totalMRRLabel, "grow");

    JButton btnContractNou = new JButton("Contract nou");

    btnContractNou.addActionListener(new ContractReportAction(this));

    totalPanel.add(btnContractNou, "");

    JButton btnProceseaza = new JButton("Factureaza contracte afisate");

    // The same report is passed twice, once as the owner and once as the action the export calls
    // back.
    btnProceseaza.addActionListener(new ContractExportAction(this, this));

    totalPanel.add(btnProceseaza, "");

    return totalPanel;
  }

  @Override
  public final JPanel createCustomParamsPanel() {

    JPanel statusContractPanel = new JPanel(new MigLayout("", "grow"));
    statusContractPanel.add(new JLabel(InterfaceStrings.status));

    Vector items = new Vector();

    for (ContractStatus state : ContractStatus.values()) {
      items.add(state);
    }

    // The panel is first filled with every status and the flag false.
    statusContractMB = new ColorListPanel(items);
    statusContractMB.setItems(items, false);

    items = new Vector();

    // The switch leaves out only CANCELED and SUSPENDED, and the second setItems call passes the
    // remaining statuses with the flag true.
    for (ContractStatus state : ContractStatus.values()) {
      switch (state) {

      case CANCELED:
        break;
      case SUSPENDED:
        break;
      default: {
        items.add(state);
      }
      }
    }

    statusContractMB.setItems(items, true);

    statusContractPanel.add(statusContractMB, "grow,wrap");

    return statusContractPanel;
  }

  @Override
  public final void onDataLoaded() {
    double arr = 0;
    double mrr = 0;

    // Sums the current line of each loaded contract, so contracts with ARR 1200 and 2400 give a
    // total of 3600; the labels always add the RON suffix.
    for (Contract contract : (Vector<Contract>) this.tm.data) {

      double contractArr = contract.getCurrentLine().computeARR(contract.getTipContract());

      double contractMrr = contract.getCurrentLine().computeMRR(contract.getTipContract());

      arr = arr + contractArr;

      mrr = mrr + contractMrr;
    }

    totalARRLabel.setText(NumberParser.formatAmount(arr) + " RON");
    totalMRRLabel.setText(NumberParser.formatAmount(mrr) + " RON");

  }

  @Override
  public void doStuff() {
    pdfReportInterface = new ContracteReportPrintModel(this);
    // Needs the table already built, since the mouse listener is attached to it here.
    table.addMouseListener(new ContractTableMouseListener(this, this));
  }

  @Override
  public final Comparator getComparator(int j) {
    // Columns 2 (Numar/Detalii) and 5 (Ultima facturare) fall to the default case and get null.
    switch (j) {
    case 0:
      return clientComparator;
    case 1:
      return tipContractComparator;
    case 3:
      return statusComparator;
    case 4:
      return expiryComparator;
    case 6:
      return productsComparator;
    case 7:
      return arrComparator;
    case 8:
      return mrrComparator;
    case 9:
      return puncteLucruComparator;
    default:
      break;
    }
    return null;
  }

  @Override
  public final ChartDataSource createDateSelector() {
    return null;
  }

  @Override
  public final void execute() {
  }

  /**
   * A contract numbered "C12" with details "anexa" gives "C12 (anexa)"; if the details fail
   * Validators.correctString, only the number is returned.
   */
  public static String contractLabel(Contract contract) {
    String details = contract.getContractDetails();
    String s = contract.getNumarContract();
    s += Validators.correctString(details) ? " (" + details + ")" : "";

    return s;

  }

  /**
   * Builds the text from the current billable line only; for qty 2, product "X", price 50 and
   * currency RON with no note, it gives "2 x X x 50 RON", with qty and price formatted by
   * AppUtils.
   */
  public static String lineDescription(Contract contract) {
    ContractBillableItem line = contract.getCurrentLine();
    Product product = line.getProduct();
    Currency currency = line.getValuta();
    // {qty} x {product} x {price} {moneda}
    if ((product == null) || (currency == null) || (line.getQty() == null)) {
      // An empty string stands for a line that cannot be described, which is when its product,
      // currency or quantity is missing.
      return "";
    } else {
      String note = line.getNote();
      note = Validators.correctString(note) ? " (" + note + ")" : "";

      return AlephFormatter.str("#{qty} x #{product} x #{price} #{currency}#{note}")
          .arg("qty", AppUtils.formatCurrency(line.getQty().doubleValue()))
          .arg("product", line.getProduct().getName()).arg("price", AppUtils.formatFixed(line.getPrice()))
          .arg("currency", currency.name).arg("note", note).fmt();
    }
  }

  /**
   * A null contract means a new one, so the dialog title reads "Adaugare contract" instead of
   * "Modificare contract".
   */
  public static Contract editContract(Contract contract) {
    ContractEditPanel editPanel = new ContractEditPanel(contract, ContractService.getContractFlowPath());

    String action = (contract != null) ? "Modificare" : "Adaugare";

    JDialog dlg = LoggerFactory$1.getJDialog(editPanel, SwingUtils.mainFrame, action + " contract", 2.0, true);

    DialogDisposeAction dialogAction = new DialogDisposeAction(dlg);
    // The panel gets a dispose action for its dialog, so it can close the dialog itself.
    editPanel.dialogInterface = dialogAction;

    dlg.setVisible(true);

    // Returns the panel's bean as it stands once setVisible returns.
    Contract newContract = editPanel.bean;

    return newContract;
  }

  public static ReportTableModel2 getTableModel(ContracteReport r) {
    return r.tm;
  }

  /**
   * Invoicing needs a logged-in user; without one, an error dialog appears and nothing is invoiced
   * or reloaded.
   */
  public static void executeOperation(ContracteReport report, Map invoiceMoments, Component parent) {
    UserRecord user = AdministrationPanel.currentUser;
    if (user == null) {
      LoggerFactory$1.errorDialog(parent, "Neautentificat ! ", InterfaceStrings.confirmare);
      return;
    }
    ContractService.getInstance().invoiceContracts(parent, user, invoiceMoments);

    LoggerFactory$1.okDialog(parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);

    // Reloads the report so the rows show the state left after invoicing.
    report.loadReport();
  }

  public static String[] getColumnNames() {
    return columnNames;
  }

  /**
   * This accessor and the ones after it expose private or inherited state to the listener and
   * action classes, which receive the report as a parameter.
   */
  public static Hashtable getPrintCriteria(ContracteReport r) {
    return r.printCriteria;
  }

  public static Vector getData(ContracteReport r) {
    return r.data;
  }

  public static SortableTable getTable(ContracteReport r) {
    return r.table;
  }
}
