/*
 * Lists configuration entries in a report table, filtered by the groups checked in a checklist and
 * by an optional text, and exports the rows to Excel. createCustomParamsPanel creates the group
 * checklist and text field. createCriteria reads them into a parameters table for queryData and
 * into printCriteria, which holds the display text passed to the export. queryData fetches rows
 * from the AppConfig singleton, and the button listeners and the static accessors share this
 * panel's data vector, table model, table and selectedConfigs. The config flag filterDisabled adds
 * extra buttons, a shared cell renderer and single-row selection, and makes an empty group choice
 * still query.
 */
package ro.ixsanix.utils.config.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.EnterKeyAdapter;
import unnamed.GroupTableModel;
import unnamed.SaveGroupsAction;
import unnamed.CloseReportListener;
import unnamed.ResetSettingsAction;
import unnamed.NoOpListener2;
import unnamed.RefreshAction3;
import unnamed.AddGroupAction;
import unnamed.ToggleSelectionAction;
import unnamed.AppConfig;
import unnamed.ConfigEntry;
import unnamed.Group;
import unnamed.ConfigCellRenderer;
import unnamed.ConfigReportExporter;
import unnamed.ConfigReportRefreshListener;
import unnamed.AddToGroupListener;
import unnamed.RemoveFromGroupListener;
import unnamed.SelectGroupsAction;
import unnamed.ReportTableMouseListener;
import unnamed.ChartDataSource;
import unnamed.SwingUtils;
import unnamed.ColorListPanel;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;
import unnamed.InterfaceStrings;
import unnamed.AppLogger;

public class ConfigReport extends AbstractReportPanel
{
   /**
    * Created only in createCustomParamsPanel, so createCriteria cannot run before that method.
    */
   private ColorListPanel      grupuriCombo;
   private JTextField          textField;
   private JButton             saveButton;
   private JButton             cancelButton;
   private JButton             migrateLicence;
   private JButton             newLicence;
   private JButton             invertSelection;
   private JButton             stergeSelectia;
   private ConfigCellRenderer  cellRenderer;
   /**
    * Emptied at the start of every queryData and by clearSelection, and handed out to listeners
    * through getSelectedConfigs.
    */
   private Vector              selectedConfigs = new Vector();
   /**
    * Kept across calls and passed to writeExcel, so a key that no longer applies, such as "Text",
    * must be removed explicitly.
    */
   private Hashtable           printCriteria   = new Hashtable();
   private AppConfig           config;
   private static String[]     columnNames;

   static {
      // Shared by createTableModel and getColumnNames; the first header is a literal and the
      // second comes from InterfaceStrings.
      columnNames = new String[]{"Nume", InterfaceStrings.valoare};

   }

   public ConfigReport() {
      // Cached singleton, read by queryData and returned by getConfig.
      config = AppConfig.getInstance();
   }

   @Override
   public final Hashtable createCriteria(Date dataStart,
                                         Date dataFin) {
      // The date arguments are ignored. Example: checked groups named A (id 3) and B (id 7) give
      // "Grupuri" = [3, 7] in parameters and "A,B" in printCriteria.
      Hashtable parameters = new Hashtable();
      Vector grups = new Vector();
      String numeGroups = "";
      Vector groupsList = grupuriCombo.getCheckedItems();
      for (int i = 0; i < groupsList.size(); i++) {
         Group gr = (Group) groupsList.elementAt(i);
         grups.add(gr.id);
         numeGroups += gr.name;
         // Adds a separator between names only, never after the last one.
         if (i < groupsList.size() - 1) {
            numeGroups += ",";
         }
      }
      parameters.put("Grupuri", grups);
      printCriteria.put("Grupuri", numeGroups);

      String text = textField.getText();
      // An accepted text goes into both tables. Otherwise parameters gets no "Text" key, so
      // queryData's filterText is null, and the old text is removed from printCriteria so it does
      // not show up in a later export.
      if (Validators.correctString(text)) {
         parameters.put("Text", text);
         printCriteria.put("Text", text);
      } else {
         printCriteria.remove("Text");
      }

      return parameters;
   }

   @Override
   public void doStuff() {
      // Swing client property that makes the table stop an edit in progress when it loses focus,
      // so typed values are not left in an open editor.
      table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
      // In filterDisabled mode every column gets the same ConfigCellRenderer built over tm, and
      // only one row can be selected at a time.
      if (config.filterDisabled) {
         cellRenderer = new ConfigCellRenderer(tm);
         for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();) {
            TableColumn tableColumn = (TableColumn) e.nextElement();
            tableColumn.setCellRenderer(cellRenderer);
         }
         table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      }
      table.addMouseListener(new ReportTableMouseListener(this));

      textField.addKeyListener(new EnterKeyAdapter(this));

   }

   @Override
   public final void onPrint() {
      // Printing is not offered; exportToFile is the only output path.
      LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila. Incercat Excel", InterfaceStrings.nuPotContinua);
   }

   @Override
   public final void generate() {
      // Same dialog as onPrint.
      LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila. Incercat Excel", InterfaceStrings.nuPotContinua);

   }

   @Override
   public final Vector queryData(Hashtable parameters) {
      // The selection belongs to the rows being replaced, so it is dropped before new rows are
      // fetched.
      selectedConfigs.clear();
      Vector groups = (Vector) parameters.get("Grupuri");
      String filterText = (String) parameters.get("Text");
      // With at least one group checked, the search runs with false. With none checked, it runs
      // with true only in filterDisabled mode, and otherwise returns an empty Vector, so the table
      // shows no rows.
      if (groups.size() > 0) {
         return config.searchConfigs(groups, false, filterText);
      } else {
         if (config.filterDisabled) {
            return config.searchConfigs(groups, true, filterText);
         } else {
            return new Vector();
         }
      }
   }

   @Override
   public final void exportToFile(File file) {
      try {
         // Writes the current rows together with the printCriteria display text. Either failure
         // type is logged and then reported through exportFailed.
         LoggerFactory$1.writeExcel(file, data, new ConfigReportExporter(this), printCriteria);
      } catch (WriteException e2) {
         AppLogger.logException(this, e2);
         exportFailed(e2);
      } catch (IOException e2) {
         AppLogger.logException(this, e2);
         exportFailed(e2);
      }
   }

   @Override
   public final void onDataLoaded() {
   }

   @Override
   public final Comparator getComparator(int column) {
      // No column comparator is supplied.
      return null;
   }

   @Override
   public String getName() {
      return "Configurari";
   }

   public static String[] getColumnNames() {
      return columnNames;
   }

   @Override
   public final ReportTableModel2 createTableModel() {
      // Every column is typed as String through an array sized to columnNames, which holds two
      // entries here.
      return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length),
                                   new GroupTableModel());
   }

   @Override
   public final ChartDataSource createDateSelector() {
      return null;
   }

   @Override
   public final JPanel createTotalPanel() {
      // Buttons are laid out left to right on grid row 0, each in its own cell with 2-pixel insets
      // and no stretching.
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.insets = new Insets(2, 2, 2, 2);
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      constraints.gridheight = 1;
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridx = 0;
      constraints.gridy = 0;
      saveButton = new JButton(InterfaceStrings.salveaza);
      saveButton.addActionListener(new SaveGroupsAction(this));
      panel.add(saveButton, constraints);

      constraints.gridx++;
      cancelButton = new JButton(InterfaceStrings.renunta);
      cancelButton.addActionListener(new CloseReportListener(this));
      panel.add(cancelButton, constraints);
      constraints.gridx++;
      cancelButton = new JButton("Valori implicite");
      cancelButton.addActionListener(new ResetSettingsAction(this, this));
      constraints.gridx++;
      migrateLicence = new JButton("Migrare licenta XML -> JSON");
      migrateLicence.addActionListener(new NoOpListener2());
      constraints.gridx++;
      newLicence = new JButton("Cerere licenta");
      newLicence.addActionListener(new RefreshAction3());
      panel.add(newLicence, constraints);
      // The group-editing buttons exist only in filterDisabled mode.
      if (AppConfig.getInstance().filterDisabled) {
         constraints.gridx++;
         JButton add = new JButton("Adauga grup configurari");
         add.addActionListener(new AddGroupAction(this, this));
         panel.add(add, constraints);
         // Starts a second row at column 0 for the buttons that act on the selected rows.
         constraints.gridy++;
         constraints.gridx = 0;
         invertSelection = new JButton("Inverseaza selectia");
         invertSelection.addActionListener(new ToggleSelectionAction(this));
         panel.add(invertSelection, constraints);
         constraints.gridx++;
         stergeSelectia = new JButton("Sterge selectia");
         stergeSelectia.addActionListener(new ConfigReportRefreshListener(this));
         panel.add(stergeSelectia, constraints);
         constraints.gridx++;
         JButton add_in_group = new JButton("Adauga selectate in grup");
         add_in_group.addActionListener(new AddToGroupListener(this));
         panel.add(add_in_group, constraints);
         constraints.gridx++;
         JButton sterge_din_group = new JButton("Sterge selectate din grup");
         sterge_din_group.addActionListener(new RemoveFromGroupListener(this));
         panel.add(sterge_din_group, constraints);
         constraints.gridx++;
         JButton group_settings = new JButton("Seteaza grup selectate");
         group_settings.addActionListener(new SelectGroupsAction(this));
         panel.add(group_settings, constraints);
      }
      return panel;
   }

   @Override
   public final JPanel createCustomParamsPanel() {
      // Two rows, each a label and a control. The label column has weightx 0, so all extra width
      // goes to the control column.
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.insets = new Insets(2, 2, 2, 2);
      constraints.gridheight = 1;
      constraints.gridwidth = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridy = 0;
      constraints.gridx = 0;

      constraints.weightx = 0.0;
      panel.add(new JLabel(InterfaceStrings.grup), constraints);
      constraints.gridx++;
      constraints.weightx = 1.0;
      grupuriCombo = new ColorListPanel(new Vector());
      // Every group is listed and checked at start, so the first query covers all groups.
      Vector groups = AppConfig.getInstance().getGroups();
      grupuriCombo.setItems(groups);
      grupuriCombo.setItemsChecked(groups, true);

      panel.add(grupuriCombo, constraints);
      constraints.gridy++;
      constraints.gridx = 0;
      panel.add(new JLabel("Text"), constraints);
      constraints.gridx++;
      textField = new JTextField(10);
      panel.add(textField, constraints);
      return panel;
   }

   // Accessors used by the listeners of this report
   public static Vector getDataItems(ConfigReport report) {
      // Returns the live data Vector, the same one that getReportData, getRows, getDataList and
      // getDataRows return.
      return report.data;
   }

   public static AppConfig getConfig(ConfigReport report) {
      return report.config;
   }

   public static Vector getReportData(ConfigReport report) {
      return report.data;
   }

   public static Vector getRows(ConfigReport report) {
      return report.data;
   }

   public static Vector getSelectedConfigs(ConfigReport report) {
      return report.selectedConfigs;
   }

   public static ReportTableModel2 getTableModel(ConfigReport report) {
      // Same tm that getReportTableModel, getDataModel, getModel and getCurrentModel return.
      return report.tm;
   }

   /**
    * Resets the whole selection: empties selectedConfigs, clears the selected flag on each row,
    * then notifies the table so the rows repaint.
    */
   public static void clearSelection(ConfigReport report) {
      report.selectedConfigs.clear();
      // Each row is cast to ConfigEntry, so a row of any other type would throw
      // ClassCastException.
      for (int i = 0; i < report.data.size(); i++) {
         ((ConfigEntry) report.data.elementAt(i)).selected = false;
      }
      report.tm.fireTableDataChanged();
   }

   public static ReportTableModel2 getReportTableModel(ConfigReport report) {
      return report.tm;
   }

   public static ReportTableModel2 getDataModel(ConfigReport report) {
      return report.tm;
   }

   public static SortableTable getTable(ConfigReport report) {
      return report.table;
   }


   // Names the listeners of this report use.

   public static ReportTableModel2 getModel(ConfigReport report) {
      return report.tm;
   }

   public static ReportTableModel2 getCurrentModel(ConfigReport report) {
      return report.tm;
   }

   public static Vector getDataList(ConfigReport report) {
      return report.data;
   }

   public static Vector getDataRows(ConfigReport report) {
      return report.data;
   }

   public final void refreshData() {
      // refreshData, refresh and reload are identical; each simply calls loadReport.
      loadReport();
   }

   public final void refresh() {
      loadReport();
   }

   public final void reload() {
      loadReport();
   }
}
