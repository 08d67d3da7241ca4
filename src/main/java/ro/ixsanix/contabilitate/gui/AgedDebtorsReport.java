/*
 * Builds the aged debtors report: per-client balances split into age buckets from 0-30 to over 180
 * days plus a total, filtered by an end date, a collection mode and optional minimum and maximum
 * amounts. The static block fixes the column headers once per class load, createCustomParamsPanel
 * builds the inputs, and doStuff fills the mode combo and wires up the table. createCriteria turns
 * the inputs into a criteria table that queryData hands to NirManager, and the loaded rows feed
 * printing, Excel export, column sorting and the action buttons. printCriteria is shared state:
 * createCriteria stores readable copies of the filters there so exportToFile can write them next
 * to the rows.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AgedDebtorRow;
import unnamed.AgedDebtorsByDate;
import unnamed.AgedDebtorsColumnModel;
import unnamed.AgedDebtorsDefault;
import unnamed.AgedDebtorsExcelExporter;
import unnamed.AgedDebtorsPopupListener;
import unnamed.AgedDebtorsTableModel;
import unnamed.NotDueComparator;
import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.AgedDebtorClientComparator;
import unnamed.DateFormats3;
import unnamed.DateTimePanel;
import unnamed.DateUtils;
import unnamed.Days120Comparator;
import unnamed.DaysOver180Comparator;
import unnamed.Days90Comparator;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.NumberParser;
import unnamed.ProductCatalog;
import unnamed.ReportSource;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.RowTotalComparator;
import unnamed.AgedDebtorDays30Comparator;
import unnamed.SmsService;
import unnamed.SortableTable;
import unnamed.AgedDebtorDays60Comparator;
import unnamed.AppConfig3;

public class AgedDebtorsReport extends AbstractReportPanel {

  /**
   * Column model used for HTML building and printing; it is only assigned in doStuff, so generate
   * and onPrint rely on doStuff having run first.
   */
  private ResourceSource reportInterface;
  
  /**
   * Useful for exporting report criteria in Excel
   */
  private Hashtable printCriteria = new Hashtable();

  private JComboBox tipCombo;

  private JTextField sumaMinima;

  private JTextField sumaMaxima;
  
  /**
   * Built once in the static block and shared by all instances, so changes to the
   * agedDebtorsShowCategories setting or to the category list appear only after the class is
   * loaded again.
   */
  public static String[] columnNames;

  private static Comparator clientComparator;

  private static Comparator age0To30Comparator;

  private static Comparator age31To60Comparator;

  private static Comparator age61To90Comparator;

  private static Comparator age91To120Comparator;

  private static Comparator age121To180Comparator;

  private static Comparator ageOver180Comparator;

  private static Comparator totalComparator;

  static {
    Vector categorii = ProductCatalog.getInstance().getUncompressedCategories();
    // daca se afiseaza categorie si cota de tva, 
    // acestea sunt la coloanele cu indecsii 8 si urmatorii
    
    int columns = 8;
    // With categories shown, one VAT column plus one column per category follow the total. For
    // example, 3 categories give 8 + 3 + 1 = 12 columns: VAT at index 8 and the categories at
    // indexes 9 to 11.
    if ( AppConfig.getInstance().getBooleanSafe("agedDebtorsShowCategories") ) {
      columns = columns + categorii.size() + 1;
    }
    
    columnNames = new String[columns] ;

    columnNames[0] = InterfaceStrings.client;
    columnNames[1] = "0-30";
    columnNames[2] = "31-60";
    columnNames[3] = "61-90";
    columnNames[4] = "91-120";
    columnNames[5] = "121-180";
    columnNames[6] = "> 180" ;

    columnNames[7] = InterfaceStrings.total;
    
    if ( AppConfig.getInstance().getBooleanSafe("agedDebtorsShowCategories") ) {
      // se afiseaza si tva pe categorii
      
      columnNames[8] = InterfaceStrings.tva;
      
      for (int i = 0; i < categorii.size(); i++) {
        Categorie categorie = (Categorie) categorii.elementAt(i);
        columnNames[i+9] = categorie.getName();         
      }
    }
    
    // Created once per class load; getComparator maps each fixed column index to one of these.
    clientComparator = new AgedDebtorClientComparator();
    age0To30Comparator = new NotDueComparator();
    age31To60Comparator = new AgedDebtorDays30Comparator();
    age61To90Comparator = new AgedDebtorDays60Comparator();
    age91To120Comparator = new Days90Comparator();
    age121To180Comparator = new Days120Comparator();
    ageOver180Comparator = new DaysOver180Comparator();
    totalComparator = new RowTotalComparator();
  }

  /**
   * The end date is pushed to its last millisecond, so an end date of the 10th becomes the 10th at
   * 23:59:59.999 and covers anything dated that day.
   */
  @Override
  public final Hashtable createCriteria(Date startDate, Date endDate) {

    Hashtable criteria = new Hashtable();

    // last millisecond of the end date
    Date endDatePlus = DateUtils.nextDay(endDate);
    endDatePlus = DateUtils.addMillis(endDatePlus, -1);

    criteria.put(LabelConstants.stopLabel, endDatePlus);
    printCriteria.put("Facturat pana la", DateFormats3.isoDateTimeFormat.format(endDatePlus));

    String tipProdus = (String) tipCombo.getSelectedItem();

    // In 'pana la data' mode collections count up to the end date; in any other mode they count up
    // to now, so the export header shows the current time.
    if ( tipProdus.equalsIgnoreCase("pana la data") ) {
      printCriteria.put("Colectat pana la", DateFormats3.isoDateTimeFormat.format(endDatePlus));

    } else {
      printCriteria.put("Colectat pana la", DateFormats3.isoDateTimeFormat.format(new Date()));
    }
    criteria.put("Colectat", tipProdus);

    String  minText = sumaMinima.getText();
    // Text that is not a valid number leaves this filter out of the criteria, and the old entry is
    // removed from printCriteria because that table is reused across runs.
    if ( Validators.correctDouble(minText) ) {
      Double minimum = Double.parseDouble(minText);
      printCriteria.put("Minim", minimum);
      criteria.put("Minim", minimum);
    } else {
      printCriteria.remove("Minim");
    }

    String maxText = sumaMaxima.getText();
    if ( Validators.correctDouble(maxText) ) {      
      Double maximum = Double.parseDouble(maxText);
      printCriteria.put("Maxim", maximum);
      criteria.put("Maxim", maximum);
    } else {
      printCriteria.remove("Maxim");
    }

    return criteria;
  }

  @Override
  public final JPanel createCustomParamsPanel() {
    JPanel result = new JPanel(new MigLayout("", "grow"));
    result.add(new JLabel("Colectat"));
    this.tipCombo = new JComboBox();
    result.add(tipCombo, "span 3, wrap");
    
    result.add(new JLabel("Suma minima"));
    this.sumaMinima = new JTextField(10);
    result.add(sumaMinima);
    
    result.add(new JLabel("Suma maxima"));
    this.sumaMaxima = new JTextField(10);
    result.add(sumaMaxima);
    
    
    return result;
  }

  @Override
  public final ReportTableModel2 createTableModel() {
    // Stores the model in the inherited tm field as well as returning it.
    tm = new ReportTableModel2(
        columnNames, AppUtils.newStringClassArray(4),
        new AgedDebtorsTableModel());
    return tm;
  }
  
  
	public static Hashtable getPrintCriteria(AgedDebtorsReport instance) {
		return instance.printCriteria;
	}
	
	public static Vector getData(AgedDebtorsReport instance) {
		return instance.data;
	}
	
	public static ChartDataSource getDateSelector(AgedDebtorsReport instance) {
		return instance.dateSelector;
	}
	
	public static SortableTable getTable(AgedDebtorsReport instance) {
		return instance.table;
	}
	
  /**
   * Builds three buttons that all work on the table's current multi-row selection: send balance
   * SMS messages, export balances, and select rows from a typed list.
   */
  @Override
  public final JPanel createTotalPanel() {
	  final AgedDebtorsReport report = this;
    JPanel panel = new JPanel(new MigLayout("", "grow"));
    JButton smsButton = new JButton("Notificare SMS cu sold");
    smsButton.addActionListener( (e) -> {
    	// Row indexes from the table are used directly as positions in data.
    	int[] indexedRows = table.getSelectedRows();    	
    	
    	// Every selected row is tried even after a failure. Rows with no client or a zero balance
    	// count as failures, and because the outcomes are ANDed, a single false triggers the error
    	// dialog.
    	boolean allSmsAccepted = true;
    	for ( int rowIndex: indexedRows ) {
    		AgedDebtorRow saxon = (AgedDebtorRow) data.get(rowIndex);        		
    		NirManager hp = NirManager.getInstance();
    		
    		boolean thisSmsAccepted;
    		Client client = saxon.client;
    		if ( client == null ) {
    			AppLogger.logWarning(hp, "Ignoring SMS to null destination ");
    			thisSmsAccepted = false;
    		} else {
    			double sold = saxon.sold;
    			if ( NumberParser.isZero(sold) ) {
    				AppLogger.logWarning(hp, "Ignoring SMS to " + saxon.name
    					+ " due to zero sold ( nothing to notify ) ");
    				thisSmsAccepted = false;
    			} else {
    				// The configured template receives the formatted balance and the client's text
    				// as its arguments.
    				String smsText = AppUtils.formatTemplate(AppConfig3.getInstance().agedDebtorsSmsTemplate,
    					NumberParser.formatNumber(sold), client.toString());
    				// Recipients are reloaded for each client before sending.
    				SmsService.getInstance().loadRecipients(
    					(Collection) Collections.singletonList(client));
    				thisSmsAccepted = SmsService.getInstance().sendSms(client, smsText);
    			}
    		}
    		allSmsAccepted &= thisSmsAccepted;
    	}
    	
    	if ( allSmsAccepted ) {
    		LoggerFactory$1.okDialog(report, "Toate mesajele au fost expediate", 
    			InterfaceStrings.succes);
    	} else {
    		LoggerFactory$1.errorDialog(report, "Cel putin un mesaj nu a fost expediat, consultati logul", 
        		InterfaceStrings.atentie);
    	}
    });
    
    panel.add(smsButton);
    
    JButton exportButton = new JButton("Exporta Sold by UiPath");
    exportButton.addActionListener( (e) -> {
    	int[] indexedRows = table.getSelectedRows();    	
    	List<AgedDebtorRow> selectedItems = new ArrayList<AgedDebtorRow>();
    	for ( int rowIndex: indexedRows ) {    		
    		AgedDebtorRow saxon = (AgedDebtorRow) data.get(rowIndex);
    		selectedItems.add(saxon);
    		System.out.print(rowIndex+",");
    	}
    	// Nothing is exported when no row is selected; the upper bound of the date selector's
    	// range is passed as the cut-off date.
    	if ( selectedItems.size() > 0 ) {	
    		Date pana =  dateSelector.getRange()[1];
    		NirManager.getInstance().exportStockSold(selectedItems, pana);
    	}
    });
    
    panel.add(exportButton);
    
    JButton selectionButton = new JButton("Selecteaza linii cf. clipboard");
    selectionButton.addActionListener( (e) -> {
    	// Clears the current selection before applying the typed list.
    	table.removeRowSelectionInterval(0, data.size()-1);
    	// Takes a comma-separated list of row indexes, so '0, 3,7' selects rows 0, 3 and 7. Pieces
    	// that are not integers are skipped, and cancelling leaves the selection cleared.
    	String input = JOptionPane.showInputDialog(report, "", "");
    	if ( input == null ) {
    		return;
    	}
    	String[] items = input.split(",");
    	for (String rowNums : items) {
    		if (  Validators.correctInteger( rowNums.trim() ) ) {
    			int rowNum = Integer.parseInt(  rowNums.trim() );
    			if ( !table.isRowSelected( rowNum) ) {
    				// changeSelection with toggle set to true flips the row, so the isRowSelected
    				// check stops a repeated index from deselecting the row again.
    				table.changeSelection( rowNum, 0, true, false);
    			}
    		}
    	}    	

    });
    
    panel.add(selectionButton);
    
    return panel;
  }

  @Override
  public String getName() {
    return "Aged Debtors";
  }

  @Override
  public final Vector queryData(final Hashtable criteria) {
    NirManager hp =  NirManager.getInstance();
    Date endDate = (Date)criteria.get(LabelConstants.stopLabel); 
    Double minimum =  (Double)criteria.get("Minim");
    Double maximum =  (Double)criteria.get("Maxim");
    
    String colectat = (String) criteria.get("Colectat");
    
    ReportSource agedDebtorSource;
    if ( colectat.equalsIgnoreCase("pana la data")  ) {
    	agedDebtorSource = new AgedDebtorsByDate(hp, endDate);
    } else {
    	agedDebtorSource = new AgedDebtorsDefault(hp);
    }
    return hp.buildDebtorsReport(endDate, agedDebtorSource, minimum, maximum);
  }

  @Override
  public final void generate() {
    String html = ReportPrinter.getInstance().buildReport(data, reportInterface);
    ReportPrinter.getInstance().printText(html);
  }

  @Override
  public final void onPrint() {
    ReportPrinter.getInstance().print(this, reportInterface, data);
  }

  @Override
  public final void onDataLoaded() {
  }

  @Override
  public final void exportToFile(File excelFile) {
    try {
      LoggerFactory$1.writeExcel(excelFile, data, 
          new AgedDebtorsExcelExporter(this), printCriteria);
    } catch (WriteException e) {
      AppLogger.logException(this, e);
      exportFailed(e);
    } catch (IOException e) {
      AppLogger.logException(this, e);
      exportFailed(e);
    }
    
  }

  @Override
  public void doStuff() {

  	table.setRowSelectionAllowed(true);
  	table.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
  	
    reportInterface = new AgedDebtorsColumnModel(this);

    tipCombo.addItem("pana la data");
    tipCombo.addItem("la zi");

    table.addMouseListener( new AgedDebtorsPopupListener(this, this));

  }

  @Override
  public final ChartDataSource createDateSelector() {
    return new DateTimePanel();
  }

  @Override
  public final Comparator getComparator(int currentColumn) {

    switch (currentColumn) {
    case 0: return clientComparator;    
    case 1: return age0To30Comparator;
    case 2: return age31To60Comparator;
    case 3: return age61To90Comparator;
    case 4: return age91To120Comparator;
    case 5: return age121To180Comparator;
    case 6: return ageOver180Comparator;
    case 7: return totalComparator;
    }
    return null;
  }

}
