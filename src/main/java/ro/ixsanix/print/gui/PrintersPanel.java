/*
 * Swing panel for assigning printers to what they print. It holds a checkbox table whose columns
 * are the configured printers and whose rows are catalog entry and location pairs, then note rows
 * per location, then printer item rows. It also holds a combo per printer that picks its driver
 * class. reloadData builds all of it from the ReportPrinter printers vector, OrderManager
 * locations, ProductCatalog items and PrintManager printer items. The table rows and combos hold
 * the same PrinterConfig objects that ReportPrinter keeps, and static accessors expose the printer
 * list, the ReportPrinter and a rebuild to code outside the class.
 */
package ro.ixsanix.print.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import unnamed.ModulePanel;
import unnamed.Locatie;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.NamedCount;
import unnamed.CodedValue;
import unnamed.ReportPrinter;
import unnamed.PrinterConfig;
import unnamed.SelectionRow;
import unnamed.PrinterSelectionRowModel;
import unnamed.SavePrintersAction;
import unnamed.ReloadPrintersAction;
import unnamed.PrinterNameListener;
import unnamed.OrderManager;
import unnamed.PrintManager;
import unnamed.ProductCatalog;

public class PrintersPanel extends ModulePanel {
   private ReportPrinter logic;
   private JTable tabel;
   private JButton salveazaButton;
   private JButton resetButton;
   /**
    * After reloadData this is the very Vector held in ReportPrinter.printers, not a copy, so its
    * elements are the live configurations.
    */
   private Vector<PrinterConfig> currentPrinters = new Vector();
   /**
    * Row objects for the table model. The list is cleared and refilled on each reload, then handed
    * to the model by setRows.
    */
   private Vector data = new Vector();
   private ReportTableModel2 model;

   /**
    * Column headers: index 0 is an empty title over the label column, followed by one title per
    * printer. With printers A and B the result is {"", "A", "B"}.
    */
   private String[] getPrinterNames() {
      String[] allNames = new String[this.currentPrinters.size() + 1];
      allNames[0] = "";

      for(int i = 0; i < this.currentPrinters.size(); ++i) {
         allNames[i + 1] = this.currentPrinters.elementAt(i).printerName;
      }

      return allNames;
   }

   /**
    * Matches getPrinterNames column by column, with String for labels and Boolean for each
    * printer. With two printers this gives {String, Boolean, Boolean}, and JTable renders the
    * Boolean cells as checkboxes.
    */
   private Class[] getColumnClasses() {
      Class[] r = new Class[this.currentPrinters.size() + 1];
      r[0] = String.class;

      for(int i = 1; i < r.length; ++i) {
         r[i] = Boolean.class;
      }

      return r;
   }

   @Override
   public void doStuff() {
   }

   public PrintersPanel() {
      this.logic = ReportPrinter.getInstance();
      this.reloadData();
   }

   /**
    * Rebuilds the whole panel from ReportPrinter state. It is called from the constructor and by
    * the reset action, which first loads the printers again as saved, so unsaved checkbox and combo
    * edits are discarded.
    */
   private void reloadData() {
      // Pending ReportPrinter warnings are shown in a dialog before the panel is rebuilt; an empty
      // list shows nothing.
      Vector msgs = ReportPrinter.getInstance().getWarnings();
      if (msgs.size() > 0) {
         LoggerFactory$1.bulletedWarningDialog(this, msgs, InterfaceStrings.atentie);
      }

      this.currentPrinters = ReportPrinter.getInstance().printers;
      this.data.clear();
      Vector auxXs = OrderManager.getInstance().findLocations(-1);
      Vector auxPs = ProductCatalog.getInstance().getItems();

      // rows: category-location pairs, then notes per location, then printer items
      SelectionRow row;
      int j;
      // One row per catalog entry and location combination, so 3 entries and 2 locations give 6
      // rows. aux.count is stored as firstIndex and is passed to hasPair together with the
      // location id.
      for(int i = 0; i < auxPs.size(); ++i) {
         NamedCount aux = (NamedCount)auxPs.elementAt(i);

         for(j = 0; j < auxXs.size(); ++j) {
            Locatie x = (Locatie)auxXs.elementAt(j);
            // Each row gets one checkbox and one PrinterConfig slot per printer, and index k in
            // both arrays refers to printer k.
            row = new SelectionRow(this.currentPrinters.size());
            row.label = aux.name + "-" + x.name;

            for(int k = 0; k < this.currentPrinters.size(); ++k) {
               PrinterConfig p = this.currentPrinters.elementAt(k);
               boolean selected = p.hasPair(aux.count.intValue(), x.id);
               row.checked[k] = selected;
               row.printers[k] = p;
            }

            row.secondIndex = x.id;
            row.firstIndex = aux.count;
            this.data.add(row);
         }
      }

      // Note rows carry only the location id in secondIndex; firstIndex and groupIndex keep
      // whatever SelectionRow gives them.
      for(j = 0; j < auxXs.size(); ++j) {
         Locatie xx = (Locatie)auxXs.elementAt(j);
         row = new SelectionRow(this.currentPrinters.size());
         row.label = "Note-" + xx.name;

         for(int k = 0; k < this.currentPrinters.size(); ++k) {
            PrinterConfig p = this.currentPrinters.elementAt(k);
            boolean selected = p.hasSingle(xx.id);
            row.checked[k] = selected;
            row.printers[k] = p;
         }

         row.secondIndex = xx.id;
         this.data.add(row);
      }

      Vector msw = PrintManager.getInstance().getPrinterItems();

      // Printer item rows carry only groupIndex, which is the item code that hasGroup checks.
      for(j = 0; j < msw.size(); ++j) {
         SelectionRow rw = new SelectionRow(this.currentPrinters.size());
         CodedValue gk = (CodedValue)msw.elementAt(j);
         rw.label = gk.label;

         for(int k = 0; k < this.currentPrinters.size(); ++k) {
            PrinterConfig p = this.currentPrinters.elementAt(k);
            boolean selected = p.hasGroup(gk.code);
            rw.checked[k] = selected;
            rw.printers[k] = p;
         }

         rw.groupIndex = gk.code;
         this.data.add(rw);
      }

      // A new model is created on every reload because the number of columns depends on how many
      // printers are loaded.
      this.model = new ReportTableModel2(this.getPrinterNames(), this.getColumnClasses(), new PrinterSelectionRowModel());
      this.tabel = new JTable(this.model);
      this.tabel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Standard Swing client property: a cell edit still in progress is ended when the table
      // loses focus, so clicking a button does not leave the last checkbox change held in the
      // editor.
      this.tabel.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
      String titleSalveazaButton = InterfaceStrings.salveaza;
      String titleResetButton = "Valori initiale";
      this.salveazaButton = new JButton(titleSalveazaButton);
      this.salveazaButton.addActionListener(new SavePrintersAction(this));
      this.resetButton = new JButton(titleResetButton);
      this.resetButton.addActionListener(new ReloadPrintersAction(this));
      Vector p = this.currentPrinters;
      // Drops the components from any earlier reload, so rebuilding replaces the layout instead of
      // appending a second copy.
      this.removeAll();
      this.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.weightx = 0.5D;
      gbc.gridx = 0;
      gbc.anchor = GridBagConstraints.NORTH;
      gbc.gridy = 0;
      gbc.insets = new Insets(2, 2, 2, 2);
      String headerTitle = "Configurare imprimanta";
      GridBagConstraints gbcHeader = new GridBagConstraints();
      gbcHeader.anchor = GridBagConstraints.CENTER;
      gbcHeader.fill = GridBagConstraints.NONE;
      Insets headerMargins = new Insets(5, 5, 5, 5);
      gbcHeader.insets = headerMargins;
      gbcHeader.gridx = 0;
      gbcHeader.gridy = 0;
      JPanel headerPanel = new JPanel(new GridBagLayout());
      headerPanel.add(new JLabel(headerTitle), gbcHeader);
      this.add(headerPanel, gbc);
      ++gbc.gridy;
      gbc.weighty = 0.0D;
      this.add(buildTypePanel(p), gbc);
      ++gbc.gridy;
      gbc.anchor = GridBagConstraints.CENTER;
      // Only the table row gets vertical weight, so extra height goes to the printer table while
      // the header, type panel and buttons keep their preferred height.
      gbc.weighty = 1.0D;
      gbc.insets = new Insets(2, 2, 2, 2);
      JPanel printDrivePanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbcTable = new GridBagConstraints();
      gbcTable.anchor = GridBagConstraints.CENTER;
      gbcTable.fill = GridBagConstraints.NONE;
      Insets tableMargins = new Insets(5, 5, 0, 0);
      gbcTable.insets = tableMargins;
      gbcTable.gridx = 0;
      gbcTable.gridy = 0;
      gbcTable.weightx = 1.0D;
      gbcTable.weighty = 1.0D;
      gbcTable.anchor = GridBagConstraints.CENTER;
      gbcTable.fill = GridBagConstraints.BOTH;
      printDrivePanel.add(new JScrollPane(this.tabel), gbcTable);
      printDrivePanel.setBorder(new TitledBorder("Imprimante"));
      this.add(printDrivePanel, gbc);
      gbc.anchor = GridBagConstraints.SOUTH;
      ++gbc.gridy;
      gbc.weighty = 0.0D;
      gbc.insets = new Insets(2, 2, 2, 2);
      JPanel printDriveSettings = new JPanel(new GridBagLayout());
      GridBagConstraints gbcButtons = new GridBagConstraints();
      gbcButtons.fill = GridBagConstraints.BOTH;
      Insets buttonMargins = new Insets(5, 10, 5, 10);
      gbcButtons.insets = buttonMargins;
      gbcButtons.gridx = 0;
      gbcButtons.gridy = 0;
      gbcButtons.anchor = GridBagConstraints.CENTER;
      printDriveSettings.add(this.salveazaButton, gbcButtons);
      ++gbcButtons.gridx;
      gbcButtons.anchor = GridBagConstraints.CENTER;
      printDriveSettings.add(this.resetButton, gbcButtons);
      printDriveSettings.setBorder(new TitledBorder(InterfaceStrings.actiuni));
      this.add(printDriveSettings, gbc);
      this.model.setRows(this.data);
   }

   /**
    * Builds one grid row per printer, with its name in column 0 and a driver combo in column 1.
    * After each pair, gridx is reset and gridy advanced.
    */
   private static JPanel buildTypePanel(Vector p) {
      JPanel engine = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.weightx = 1.0D;
      gbc.weighty = 0.0D;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(2, 0, 2, 0);
      gbc.gridx = 0;
      gbc.gridy = 0;

      for(int i = 0; i < p.size(); ++i) {
         PrinterConfig pc = (PrinterConfig)p.elementAt(i);
         JLabel pn = new JLabel(pc.printerName);
         engine.add(pn, gbc);
         ++gbc.gridx;
         JComboBox crt = new JComboBox();
         crt.addItem("AsciiPrinter");
         crt.addItem("SlipPrinter");
         crt.addItem("LaserPrinter");
         crt.addItem("InkjetPrinter");
         crt.addItem("star.TSP600");
         crt.addItem("star.SP212");
         crt.addItem("epson.TMU220");
         crt.addItem("epson.ChineseTMU220");
         crt.addItem("epson.NewTMU220");
         crt.addItem("epson.TMT70");
         crt.addItem("PdfPrinter");
         crt.addItem("NewAsciiPrinter");
         crt.addItem("GuiAsciiPrinter");
         crt.addItem("GenericLabelPrinter");
         crt.addItem("datecs.EP50");
         crt.addItem("datecs.LP50");
         JComboBox tb = crt;
         // A non-editable JComboBox ignores an item that is not in its list, so a stored class
         // name outside these entries leaves the first entry, AsciiPrinter, shown.
         crt.setSelectedItem(pc.className);
         engine.add(tb, gbc);
         // The listener is registered after the initial selection, so setting the stored class
         // name does not fire it.
         tb.addActionListener(new PrinterNameListener(tb, pc));
         ++gbc.gridy;
         gbc.gridx = 0;
      }

      engine.setBorder(new TitledBorder("Tip imprimanta"));
      return engine;
   }

   /**
    * Returns the panel's current list itself, which after a reload is the same Vector as
    * ReportPrinter.printers.
    */
   public static Vector getCurrentPrinters(PrintersPanel panel) {
      return panel.currentPrinters;
   }

   public static ReportPrinter getLogic(PrintersPanel panel) {
      return panel.logic;
   }

   /**
    * Runs reloadData, which replaces the table, model, buttons and type panel with new instances.
    */
   public static void reloadPanel(PrintersPanel panel) {
      panel.reloadData();
   }
}
