/*
 * Swing timesheet report panel that filters employment contracts and shows one row per contract,
 * with a column for each day of the month and hour totals by interval type, and that exports those
 * rows to Excel or PDF. createCriteria turns the filter fields into a query map, queryData loads
 * the rows through PontajGenerator and sizes the table, and getCellValue maps each row and column
 * index to the text shown. Helper classes reach the panel's shared state (loaded data, selected
 * contracts, the day-to-date map and the print criteria) through static accessors that take the
 * panel as an argument. doStuff needs the filter panel and the table to exist already, because it
 * fills the type combos and installs the renderer, the print model and the listeners.
 */
package ro.ixsanix.hrSSM.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jxl.format.CellFormat;
import jxl.format.Colour;
import jxl.format.Orientation;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ChartDataSource;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ClientManager;
import unnamed.ColorLegendPanel;
import unnamed.DateFormats3;
import unnamed.DateRangePanel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.MessageReporter;
import unnamed.NumberParser;
import unnamed.PontajCellRenderer;
import unnamed.PontajGenerator;
import unnamed.PontajPopupListener;
import unnamed.PontajReportMouseListener;
import unnamed.HrPontajReportPrintModel;
import unnamed.PontajSheetExporter;
import unnamed.PontajTableModelAdapter;
import unnamed.PontajTableSetup;
import unnamed.ReportPrinter;
import unnamed.ClearPontajSelectionAction;
import unnamed.ReportComboRefresher;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.ResultHolder;
import unnamed.SortableTable;
import unnamed.SwingUtils;
import unnamed.AddNewEmployeesAction;
import unnamed.DailyTimesheet;
import unnamed.EmployeeNameComparator;
import unnamed.OreComparator;
import unnamed.ToStringComparator2;

public class HrPontajReport extends AbstractReportPanel {

   /**
    * Header texts for the 44 columns, built once in the static initialiser: index 0 is the name, 1
    * is Norma, 2–32 are days 1–31, 33 is TOTAL and 34–43 are the ten interval-type abbreviations;
    * getCellValue depends on this same index layout.
    */
   private static String[] columnNames;
   /**
    * Sort orders handed out by getComparator: nameComparator for column 0, normaComparator for
    * column 1 and defaultComparator for every other column; all three are assigned in the static
    * initialiser.
    */
   private static Comparator nameComparator;
   private static Comparator normaComparator;
   private static Comparator defaultComparator;

   /**
    * Builds an Excel cell format with 7-point, non-bold Arial and the given background;
    * orientation is applied only when it is non-null. If jxl rejects a setting, the format is
    * still returned with whatever had been set before the failure.
    */
   private static CellFormat buildCellFormat(final Colour color, final Orientation orientation) {
      WritableCellFormat cellFormat = null;
      final WritableFont testFont = new WritableFont(WritableFont.ARIAL, 7, WritableFont.NO_BOLD);
      cellFormat = new WritableCellFormat(testFont);
      try {
         cellFormat.setBackground(color);
         if (orientation != null) {
            cellFormat.setOrientation(orientation);
         }
      } catch (final WriteException ex) {
      }
      return cellFormat;
   }

   /**
    * Contracts the user has selected, keyed by Integer and kept in insertion order; clearSelection
    * empties it and changeDates acts on its values. setSelectedContracts can replace the map
    * object itself, so callers should not keep an old reference to it.
    */
   private Map<Integer, DailyTimesheet> selectedContracts = Collections.synchronizedMap(new LinkedHashMap<>());
   private JLabel selectateLabel;

   /**
    * Filter values shown on printed and exported output. Unlike the per-call criteria map it
    * survives across calls, so createCriteria removes each key whose filter is now empty to keep
    * stale values off the output.
    */
   private Hashtable printCriteria = new Hashtable();
   private JTextField cnpField;
   private JTextField numeField;
   private JTextField prenumeField;
   private JComboBox<HrTipContract> tipContract;
   private JComboBox<ro.ixsanix.hrSSM.HrTipProgram> tipProgram;
   private ResourceSource pdfReportInterface;
   private JComboBox<ClientPersJuridica> companii;

   /**
    * Maps each day of the month (1–31) to its Date in the month of the current start date;
    * queryData refills it on every load.
    */
   private Map<Integer, Date> dayTypeMap = Collections.synchronizedMap(new LinkedHashMap<>());

   private double[] totalHoursPerDay = new double[31];

   public HrPontajReport() {

   }

   @Override
   public final Hashtable createCriteria(final Date startDate, final Date stopDate) {
      final Hashtable result = new Hashtable();

      final String cnp = cnpField.getText();
      // Only text that passes Validators.correctString becomes a query filter, and the same test
      // decides whether the print criteria keep or drop the key.
      if (Validators.correctString(cnp)) {
         result.put("CNP", cnp);
         printCriteria.put("CNP", cnp);
      } else {
         printCriteria.remove("CNP");
      }

      final String nume = numeField.getText();
      if (Validators.correctString(nume)) {
         result.put("Nume", nume);
         printCriteria.put("Nume", nume);
      } else {
         printCriteria.remove("Nume");
      }

      final String prenume = prenumeField.getText();
      if (Validators.correctString(prenume)) {
         result.put("Prenume", prenume);
         printCriteria.put("Prenume", prenume);
      } else {
         printCriteria.remove("Prenume");
      }

      // A company filter is added only when the combo check passes and the selected item really is
      // a ClientPersJuridica; any other item also removes the company from the print criteria.
      if (LoggerFactory$1.anythingButAllSelected(companii)) {
         final Object comp = companii.getSelectedItem();
         if (comp instanceof ClientPersJuridica) {
            result.put("Companie", comp);
            printCriteria.put("Companie", comp);
         } else {
            printCriteria.remove("Companie");
         }
      } else {
         printCriteria.remove("Companie");
      }

      // Contract type and program type have no instance check: whatever item is selected is passed
      // on once the combo check passes.
      if (LoggerFactory$1.anythingButAllSelected(tipContract)) {
         final Object selectedFisier = tipContract.getSelectedItem();
         result.put("TipContract", selectedFisier);
         printCriteria.put("TipContract", selectedFisier);
      } else {
         printCriteria.remove("TipContract");
      }

      if (LoggerFactory$1.anythingButAllSelected(tipProgram)) {
         final Object selectedFisier = tipProgram.getSelectedItem();
         result.put("TipProgram", selectedFisier);
         printCriteria.put("TipProgram", selectedFisier);
      } else {
         printCriteria.remove("TipProgram");
      }
      // The query gets the raw Date objects under LabelConstants keys, while the print criteria
      // get them as dot-formatted strings under InterfaceStrings keys.
      result.put(LabelConstants.startLabel, startDate);
      result.put(LabelConstants.stopLabel, stopDate);
      printCriteria.put(InterfaceStrings.start, DateFormats3.dotDateFormat.format(startDate));
      printCriteria.put(InterfaceStrings.stop, DateFormats3.dotDateFormat.format(stopDate));
      return result;
   }

   @Override
   public final void onPrint() {
      // Prints the currently loaded data through the print model created in doStuff.
      ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
   }

   @Override
   public final void generate() {
      // Writes the loaded rows to a PDF through the print model, then opens the file name that
      // exportPdf returned.
      final String fileName = ReportPrinter.getInstance().exportPdf(data, pdfReportInterface);
      ReportPrinter.getInstance().openFile(fileName);
   }

   @Override
   public final Vector queryData(final Hashtable criteria) {
      final Vector rez = PontajGenerator.getInstance().loadContracts(criteria);
      // Sets the table up for horizontal scrolling: auto-resize is off and the preferred size is
      // 1980 px wide by 25 px per row, so 40 contracts give a 1980 x 1000 preferred size.
      final Dimension tableSize = table.getSize();
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      tableSize.setSize(1980, rez.size() * 25);
      table.setRowHeight(25);
      table.setPreferredSize(tableSize);
      // Maps each day number 1–31 to the Date that LoggerFactory$1.setDayInMonthToDate derives
      // from the query's start date; all 31 keys are rewritten on every query, whatever the
      // month's length.
      for (int s = 1; s <= 31; s++) {
         final Date current = LoggerFactory$1.setDayInMonthToDate((Date) criteria.get(LabelConstants.startLabel), s);
         dayTypeMap.put(s, current);
      }
      // Column widths are refitted after each load using the pontaj column setup.
      SwingUtils.fitColumnWidths(table, new PontajTableSetup());
      return rez;
   }

   @Override
   public final void exportToFile(final File fileName) {
      try {
         // Both jxl write errors and I/O errors are logged against this panel and reported through
         // exportFailed; neither is thrown on to the caller.
         LoggerFactory$1.writeExcel(fileName, data, new PontajSheetExporter(this), printCriteria);
      } catch (final WriteException ex) {
         AppLogger.logException(this, ex);
         exportFailed(ex);
      } catch (final IOException ex) {
         AppLogger.logException(this, ex);
         exportFailed(ex);
      }
   }

   @Override
   public String getName() {
      return "Pontaj";
   }

   @Override
   public final ReportTableModel2 createTableModel() {
      // The model's class array from AppUtils.newStringClassArray is sized from columnNames, and
      // the adapter reads its cells from this panel, so the model's column count follows the 44
      // headers.
      tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new PontajTableModelAdapter(this));
      return tm;
   }

   private static Color intervalColor(final HrPontajIntervalType intervalType) {
      // Colour for each interval type in the legend and the cells; CONCEDIU_ODIHNA and
      // CONCEDIU_CRESTERE_COPIL share cyan, CONCEDIU_FARA_SALARIU and SOMAJ_TEHNIC share magenta,
      // and any constant not listed falls back to white.
      switch (intervalType) {
         case ORE_LUCRATE_PROGRAM_NORMAL:
            return Color.GREEN;
         case ORE_LUCRATE_SAMBATA_SI_DUMINICA:
            return Color.ORANGE;
         case ORE_LUCRATE_SARBATORI_LEGALE:
            return Color.YELLOW;
         case CONCEDIU_ODIHNA:
            return Color.CYAN;
         case LIBER_PLATIT:
            return Color.BLUE;
         case CONCEDIU_MEDICAL:
            return Color.LIGHT_GRAY;
         case CONCEDIU_FARA_SALARIU:
            return Color.MAGENTA;
         case CONCEDIU_CRESTERE_COPIL:
            return Color.CYAN;
         case SOMAJ_TEHNIC:
            return Color.MAGENTA;
         case NEMOTIVAT:
            return Color.DARK_GRAY;
         default:
            return Color.WHITE;
      }
   }

   @Override
   public final JPanel createTotalPanel() {

      final JPanel panel = new JPanel(new MigLayout(""));

      panel.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.selectate, new String[0])));
      // Shows how many contracts are selected; clearSelection writes "0" into it, so this panel
      // has to be built before any call to clearSelection.
      selectateLabel = new JLabel("");
      panel.add(selectateLabel, "gap 10px");

      final JButton b = new JButton(AppUtils.identity(InterfaceStrings.stergeSelectia));
      b.addActionListener(new ClearPontajSelectionAction(this));
      panel.add(b);

      final JButton c = new JButton(AppUtils.formatMessage(InterfaceStrings.inverseazaSelectia, new String[0]));
      c.addActionListener(new AddNewEmployeesAction(this));
      panel.add(c);

      // The Avansate button reacts through a mouse listener, not an action listener.
      final JButton d = new JButton("Avansate");
      d.addMouseListener(new PontajPopupListener(this, this));
      panel.add(d, "wrap");

      final Map<String, Color> colorText = Collections.synchronizedMap(new LinkedHashMap());

      // Adds one legend entry per interval type in enum order, labelled abbreviation=constant
      // name; the LinkedHashMap keeps that order, and types that share a colour are told apart by
      // their label.
      Arrays.asList(HrPontajIntervalType.values()).stream().forEach((v) -> {
         colorText.put(v.getAbrv() + "=" + v.name(), intervalColor(v));
      });
      panel.add(new ColorLegendPanel(colorText), "span 6, grow");

      return panel;
   }

   @Override
   public final JPanel createCustomParamsPanel() {
      // Builds the filter fields that createCriteria reads; both type combos start empty and are
      // filled in doStuff.
      final JPanel rez = new JPanel(new MigLayout("", "fill", "fill"));

      rez.add(new JLabel("Companie"));
      // The company list is read from ClientManager when the panel is built; doStuff later
      // registers a ReportComboRefresher for this panel with ClientManager.
      companii = new JComboBox(ClientManager.getInstance().getJuridiceClients());
      rez.add(companii, "span 5, wrap");

      rez.add(new JLabel("Nume"));
      numeField = new JTextField(20);
      rez.add(numeField, "span 1");
      rez.add(new JLabel("Prenume"));
      prenumeField = new JTextField(20);
      rez.add(prenumeField, "span 1");
      rez.add(new JLabel("CNP"));
      cnpField = new JTextField(20);
      rez.add(cnpField, "wrap");

      rez.add(new JLabel("Tip contract"));
      tipContract = new JComboBox<HrTipContract>();
      rez.add(tipContract, "wrap");

      rez.add(new JLabel("Tip program"));
      tipProgram = new JComboBox();
      rez.add(tipProgram);
      return rez;
   }

   @Override
   public final void onDataLoaded() {

   }

   @Override
   public void doStuff() {
      // Configures the combos and the table that were built earlier, and creates the print model
      // that onPrint and generate rely on.
      SwingUtils.fitColumnWidths(table, new PontajTableSetup());
      LoggerFactory$1.replaceItemsForCombo(tipProgram, HrTipProgram.values(), true);
      LoggerFactory$1.replaceItemsForCombo(tipContract, HrTipContract.values(), true);
      pdfReportInterface = new HrPontajReportPrintModel(this);
      final TableColumnModel tcm = table.getColumnModel();
      final TableCellRenderer t = new PontajCellRenderer(this);
      // The shared renderer is set on each column in the model at this moment; columns added later
      // would not get it.
      final Enumeration en = tcm.getColumns();
      while (en.hasMoreElements()) {
         ((TableColumn) en.nextElement()).setCellRenderer(t);
      }
      table.addMouseListener(new PontajReportMouseListener(this, this));
      ClientManager.getInstance().addListener(new ReportComboRefresher(this), 42);

   }

   @Override
   public final void loadReport() {
      // The selection is cleared after the reload so that no contract stays selected from the
      // previous data set.
      super.loadReport();
      clearSelection();
   }

   @Override
   public final ChartDataSource createDateSelector() {
      return new DateRangePanel();
   }

   @Override
   public final Comparator getComparator(final int colIdx) {
      // Column 0 sorts by employee name and column 1 by norm hours; the day, total and interval
      // columns all use defaultComparator.
      switch (colIdx) {
         case 0:
            return nameComparator;
         case 1:
            return normaComparator;
         default:
            return defaultComparator;
      }
   }

   private void clearSelection() {
      // Resets every loaded row's dirty flag along with the map, then fires a full data change so
      // the table redraws every row.
      selectedContracts.clear();
      for (int s = 0; s < data.size(); s++) {
         ((DailyTimesheet) data.elementAt(s)).dirty = false;
      }
      selectateLabel.setText("0");
      tm.fireTableDataChanged();
   }

   public static Map getDayTypeMap(HrPontajReport reportera) {
      return reportera.dayTypeMap;
   }

   public static CellFormat createCellFormat(Colour color) {
      return buildCellFormat(color, null);
   }

   public static CellFormat createCellFormat(Colour color, Orientation orientation) {
      return buildCellFormat(color, orientation);
   }

   /**
    * Unboxes a Double that may be null, treating null as 0: null gives 0.0 and 7.5 gives 7.5.
    */
   public static double valueOrZero(Double value) {
      return value == null ? 0 : value;
   }

   public static CellFormat intervalCellFormat(HrPontajIntervalType intervalType) {
      return buildCellFormat(Colour.WHITE, null);
   }

   public static String[] getColumnNames() {
      return columnNames;
   }

   public static Hashtable getPrintCriteria(HrPontajReport reportera) {
      return reportera.printCriteria;
   }

   /**
    * Maps a row and a column index to the value shown, using the same index layout as columnNames.
    * Totals are formatted with NumberParser and become an empty string when the row has no value.
    */
   public static Object getCellValue(DailyTimesheet o, int columnIndex) {
      DailyTimesheet sheet = o;
      int ci = columnIndex;
      final HrContractMunca contr = sheet.contract;
      switch (ci) {
         case (0):
            // A contract that is not active gets its status appended in parentheses straight after
            // the employee text, with no space; an active one shows only the name.
            final String name = contr.getAngajat().toString()
                    + (contr.getStatusContract() == HrStatusContract.Activ ? ""
                            : new StringBuilder().append("(").append(contr.getStatusContract()).append(")").toString());
            return name;
         case (1):
            // Column 1 returns the contract's hours value without formatting.
            return contr.getOre();
         case (33): {
            final Double total = sheet.getTotalHours();
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (34): {
            final Double total = sheet.getHours(HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (35): {
            final Double total = sheet.getHours(HrPontajIntervalType.ORE_LUCRATE_SAMBATA_SI_DUMINICA);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (36): {
            final Double total = sheet.getHours(HrPontajIntervalType.ORE_LUCRATE_SARBATORI_LEGALE);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (37): {
            final Double total = sheet.getHours(HrPontajIntervalType.CONCEDIU_ODIHNA);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (38): {
            final Double total = sheet.getHours(HrPontajIntervalType.LIBER_PLATIT);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (39): {
            final Double total = sheet.getHours(HrPontajIntervalType.CONCEDIU_MEDICAL);
            return total != null ? NumberParser.formatNumber(total) : "";
         }

         case (40): {
            final Double total = sheet.getHours(HrPontajIntervalType.CONCEDIU_FARA_SALARIU);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (41): {
            final Double total = sheet.getHours(HrPontajIntervalType.NEMOTIVAT);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (42): {
            final Double total = sheet.getHours(HrPontajIntervalType.CONCEDIU_CRESTERE_COPIL);
            return total != null ? NumberParser.formatNumber(total) : "";
         }
         case (43): {
            final Double total = sheet.getHours(HrPontajIntervalType.SOMAJ_TEHNIC);
            return total != null ? NumberParser.formatNumber(total) : "";
         }

      }
      // day columns start at index 2 (day 1)
      String dayString = sheet.getDayLabel(ci - 1);
      // Only indices the switch does not match get here; column 15, for example, reads
      // getDayLabel(14). Swing renders a label text that starts with <html> as HTML, and a label
      // that fails the check shows as an empty cell.
      if (Validators.correctString(dayString)) {
         dayString = new StringBuilder().append("<html>").append(dayString).append("<html>").toString();
      } else {
         dayString = "";
      }
      return dayString;
   }

   public static void clearSelection(HrPontajReport reportera) {
      reportera.clearSelection();
   }

   public static Vector getData(HrPontajReport reportera) {
      return reportera.data;
   }

   static {
      // Builds the 44 headers in the exact order that getCellValue and getComparator use, so any
      // change to this list needs the same change in both.
      final List l = new ArrayList();
      l.add("Nume Prenume");
      l.add("Norma");
      for (int s = 1; s <= 31; s++) {
         l.add(String.valueOf(s));
      }
      l.add("TOTAL");
      l.add(HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL.getAbrv());
      l.add(HrPontajIntervalType.ORE_LUCRATE_SAMBATA_SI_DUMINICA.getAbrv());
      l.add(HrPontajIntervalType.ORE_LUCRATE_SARBATORI_LEGALE.getAbrv());
      l.add(HrPontajIntervalType.CONCEDIU_ODIHNA.getAbrv());
      l.add(HrPontajIntervalType.LIBER_PLATIT.getAbrv());
      l.add(HrPontajIntervalType.CONCEDIU_MEDICAL.getAbrv());
      l.add(HrPontajIntervalType.CONCEDIU_FARA_SALARIU.getAbrv());
      l.add(HrPontajIntervalType.NEMOTIVAT.getAbrv());
      l.add(HrPontajIntervalType.CONCEDIU_CRESTERE_COPIL.getAbrv());
      l.add(HrPontajIntervalType.SOMAJ_TEHNIC.getAbrv());

      columnNames = (String[]) l.toArray(new String[l.size()]);
      nameComparator = new EmployeeNameComparator();
      normaComparator = new OreComparator();
      defaultComparator = new ToStringComparator2();

   }

   public static Vector getRowData(HrPontajReport reportera) {
      return reportera.data;
   }

   public static Map getSelectedContracts(HrPontajReport reportera) {
      return reportera.selectedContracts;
   }

   public static Map setSelectedContracts(HrPontajReport reportera, Map val) {
      return reportera.selectedContracts = val;
   }

   public static JLabel getSelectateLabel(HrPontajReport reportera) {
      return reportera.selectateLabel;
   }

   /**
    * getTableModel, getModel, getRowModel, getContentModel and getSourceModel all return the
    * current tm field; likewise the data, criteria and table accessors each return the same
    * underlying field.
    */
   public static ReportTableModel2 getTableModel(HrPontajReport reportera) {
      return reportera.tm;
   }

   public static void changeDates(HrPontajReport reporter, Component owner) {
      // Takes a snapshot of the selected contracts before any prompt, so the operation works on
      // the selection as it stood when called.
      final Vector items = new Vector(reporter.selectedContracts.values());
      final MessageReporter lognInterface = LoggerFactory$1.buildStandardGuiInteractionInterface(owner);
      final ResultHolder rez = new ResultHolder(items, lognInterface);
      // Both prompts are prefilled with the current criteria dates; an invalid start date ends the
      // flow before the stop prompt appears.
      final Date oldStart = (Date) reporter.criteria.get(LabelConstants.startLabel);
      final String res = JOptionPane.showInputDialog(owner, "Data start", DateFormats3.dotDateFormat.format(oldStart));
      if (!Validators.correctDate(res, DateFormats3.dotDateFormat)) {
         LoggerFactory$1.errorDialog(owner, "Completati corect data start", InterfaceStrings.nuPotContinua);
      } else {
         final String res2 = JOptionPane.showInputDialog(owner, "Data stop", DateFormats3.dotDateFormat.format((Date) reporter.criteria.get(LabelConstants.stopLabel)));
         if (!Validators.correctDate(res2, DateFormats3.dotDateFormat)) {
            LoggerFactory$1.errorDialog(owner, "Completati corect stop", InterfaceStrings.nuPotContinua);
         } else {
            Date startDate = null;
            try {
               startDate = DateFormats3.dotDateFormat.parse(res);
            } catch (ParseException ex) {
            }
            Date stopDate = null;
            try {
               stopDate = DateFormats3.dotDateFormat.parse(res2);
            } catch (ParseException ex) {
            }
            final Date start = startDate;
            final Date stop = stopDate;
            // The selected contracts and the entered range are passed to
            // PontajGenerator.deleteDaysForContracts together with the ResultHolder's extra value;
            // its boolean result chooses the success or the failure dialog.
            final boolean stergere = PontajGenerator.getInstance().deleteDaysForContracts(rez.items, start, stop, rez.extra);
            if (stergere) {
               // On success the report reloads, and loadReport already clears the selection,
               // before the success message is shown.
               reporter.loadReport();
               reporter.clearSelection();
               LoggerFactory$1.errorDialog(owner, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
            } else {
               LoggerFactory$1.errorDialog(owner, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
            }

         }
      }
      // The log file is opened on every path, including when a date was rejected.
      lognInterface.openLogFile();
   }

   public static SortableTable getTable(HrPontajReport reportera) {
      return reportera.table;
   }

   public static ReportTableModel2 getModel(HrPontajReport reportera) {
      return reportera.tm;
   }

   /**
    * Sums the total hours of every loaded row. A row with no total counts as zero.
    */
   public static double getTotalHours(HrPontajReport reportera) {
      double totalHours = 0;
      for (final Object dailyTimesheet : reportera.data) {
         // For example, row totals of 160, none and 8.5 add up to 168.5.
         totalHours += valueOrZero(((DailyTimesheet) dailyTimesheet).getTotalHours());
      }
      return totalHours;
   }

   public static ReportTableModel2 getRowModel(HrPontajReport reportera) {
      return reportera.tm;
   }

   public static ReportTableModel2 getContentModel(HrPontajReport reportera) {
      return reportera.tm;
   }

   public static ReportTableModel2 getSourceModel(HrPontajReport reportera) {
      return reportera.tm;
   }

   public static Hashtable getCriteria(HrPontajReport reportera) {
      return reportera.criteria;
   }

   public static Hashtable getCriteriaMap(HrPontajReport reportera) {
      return reportera.criteria;
   }

   public static SortableTable getTableView(HrPontajReport reportera) {
      return reportera.table;
   }

   public static JComboBox getCompanyCombo(HrPontajReport reportera) {
      return reportera.companii;
   }

   public static Color getIntervalColor(HrPontajIntervalType intervalType) {
      return intervalColor(intervalType);
   }

}
