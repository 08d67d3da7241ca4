/*
 * Lists legal-entity clients in a six-column report table, filtered by contact groups and
 * optionally by one client. createCustomParamsPanel builds the filter widgets, and createCriteria
 * turns them into a criteria map; it also fills printCriteria with readable labels, which
 * exportToFile writes into the Excel file. queryData passes a criteria map to
 * ClientManager.getJuridiceFiltered. Rows chosen for contact export are kept in selectedPartners
 * and counted in selectateLabel, and onDataLoaded and clearSelection reset both.
 */
package ro.ixsanix.clienti.gui;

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
import javax.swing.ListSelectionModel;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AutoCompleteComboBox;
import unnamed.ChartDataSource;
import unnamed.ClientManager;
import unnamed.ClientiRefreshAction;
import unnamed.ClientiReloadAction;
import unnamed.ColorListPanel;
import unnamed.FactureazaSelectedInterface;
import unnamed.FilterableListModel;
import unnamed.ClientGroup;
import unnamed.InterfaceStrings;
import unnamed.RowSelectionListener;
import unnamed.PersJuridicaColumnProvider;
import unnamed.PersJuridicaPopupListener;
import unnamed.PersJuridicaRow;
import unnamed.PersJuridicaSheetExporter;
import unnamed.PersJuridicaSheetWriter;
import unnamed.ReportTableModel2;
import unnamed.RowMouseListener;
import unnamed.RowNameComparator;
import unnamed.SwingUtils;
import unnamed.AppUtils;
import unnamed.AliasComparator;
import unnamed.SocietateComparator;
import unnamed.OrasComparator;
import unnamed.CuiComparator;
import unnamed.InvertSelectionListener;
import unnamed.SortableTable;

public class PersJuridicaReport extends AbstractReportPanel
{
    protected AutoCompleteComboBox clienti;
    public FilterableListModel clientiModel;

    private JButton stergeSelectia, comaseazaProduse, invertSelection, exportDateContact;

    /**
     * Kept between createCriteria calls, so each key must be overwritten or removed on every call;
     * it holds the group labels and the selected client for the Excel export.
     */
    private Hashtable printCriteria = new Hashtable();
    private ColorListPanel grupuriCombo;
    
    private JLabel numarLabel, selectateLabel;
    
    private FactureazaSelectedInterface factureazaSelectedInterface;
    
    public RowSelectionListener action;

    /**
     * Partners chosen for contact export, written out by exportContactData and emptied whenever
     * data reloads or the selection is cleared.
     */
    private Vector selectedPartners = new Vector();

    /**
     * Column titles; ReportTableModel2 gets six String columns to match, and getComparator's
     * indices refer to these positions.
     */
    private static final String[] HEADERS = { "Nr", "Alias", "Societate", "Oras", "CUI", "Probleme" };

    private static Comparator nrComparator = new RowNameComparator();
    private static Comparator aliasComparator = new AliasComparator();
    private static Comparator societateComparator = new SocietateComparator();
    private static Comparator orasComparator = new OrasComparator();
    private static Comparator cuiComparator = new CuiComparator();
    
    @Override
    public final Hashtable createCriteria(Date dataStart, Date dataStop)
        {
            Hashtable ret = new Hashtable();
            String curGroupId = "";
            String curGroupLabel = "";
            // Builds ids and labels in parallel: groups (2, "VIP") and (5, "Retail") give "2,5"
            // for the query and "VIP,Retail" for the export. With nothing checked, both are empty
            // strings.
            Vector curGroups = grupuriCombo.getCheckedItems();
            for (int i = 0; i < curGroups.size(); i++)
            {
                ClientGroup curGroup = (ClientGroup)curGroups.elementAt(i);
                curGroupId = curGroupId + curGroup.id;
                curGroupLabel = curGroupLabel + curGroup.label;
                if (i < curGroups.size() - 1)
                {
                    curGroupId = curGroupId + ",";
                    curGroupLabel = curGroupLabel + ",";
                }
            }
            
            ret.put("Grupuri", curGroupId);
            printCriteria.put("Grupuri", curGroupLabel);
            // A client goes into the query only when anythingButAllSelected returns true.
            // Otherwise the key is removed from printCriteria, so the export does not show a
            // client left from an earlier run.
            if (LoggerFactory$1.anythingButAllSelected(clienti) == true)
            {
                ClientPersJuridica client = (ClientPersJuridica)clienti.getSelectedItem();
                ret.put("client_pj", client);
                printCriteria.put("client_pj", client);
            }
            else {
                printCriteria.remove("client_pj");
            }
            return ret;
        }
    
    @Override
    public final JPanel createCustomParamsPanel()
        {
            JPanel ret = new JPanel(new MigLayout("", "grow"));
            ret.add(new JLabel(InterfaceStrings.grup));
            // Every group starts unchecked.
            Vector allGroups = ClientManager.getInstance().getContactsForAdmin();
            this.grupuriCombo = new ColorListPanel(allGroups);
            this.grupuriCombo.setItemsChecked(allGroups, false);
            ret.add(grupuriCombo, "grow,push,wrap");
            
            // Client choices come from getJuridiceClients; the prototype string fixes the combo's
            // preferred width instead of measuring its entries.
            clientiModel = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
            this.clienti = new AutoCompleteComboBox(clientiModel, true);
            this.clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
            ret.add(new JLabel(InterfaceStrings.client));
            ret.add(this.clienti, "grow,push,wrap");        
            
            return ret;
        }
    
    @Override
    public final ReportTableModel2 createTableModel()
        {
            // Kept in tm as well as returned, because clearSelection and the static accessors read
            // it from there.
            this.tm = new ReportTableModel2(HEADERS, AppUtils.newStringClassArray(6), new PersJuridicaColumnProvider());
            return this.tm;
        }
    
    @Override
    public final JPanel createTotalPanel()
        {
            JPanel totalPanel = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(2, 2, 2, 2);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            // Labels get weight 0.1 and the buttons after them weight 1.0, so most spare width
            // goes to the buttons.
            gbc.weightx = 0.1D;
            gbc.weighty = 0.1D;
            totalPanel.add(new JLabel("Nr linii"), gbc);
            gbc.gridx += 1;
            numarLabel = new JLabel("");
            totalPanel.add(numarLabel, gbc);
            gbc.gridx += 1;
            totalPanel.add(new JLabel("Selectate"), gbc);
            gbc.gridx += 1;
            selectateLabel = new JLabel("");
            totalPanel.add(selectateLabel, gbc);
            gbc.weightx = 1.0D;
            gbc.gridx += 1;
            invertSelection = new JButton("Invert selection");
            invertSelection.addActionListener(new InvertSelectionListener(this));
            totalPanel.add(invertSelection, gbc);
            gbc.gridx += 1;
            stergeSelectia = new JButton("Sterge selectia");
            stergeSelectia.addActionListener(e -> clearSelection(this));
            totalPanel.add(stergeSelectia, gbc);
            gbc.gridx += 1;
            this.exportDateContact = new JButton("Colecteaza date contact");
            // Registered as a mouse listener rather than an action listener, so
            // PersJuridicaPopupListener receives the mouse event itself.
            this.exportDateContact.addMouseListener(new PersJuridicaPopupListener(this, this));
            totalPanel.add(this.exportDateContact, gbc);
            return totalPanel;
        }
    
    @Override
    public String getName()
        {
            return "Persoane juridice";
        }
    
    @Override
    public final Vector queryData(Hashtable criteria)
        {
            return ClientManager.getInstance().getJuridiceFiltered(criteria);
        }
    
    @Override
    public final void generate()
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila. Incercat Excel", InterfaceStrings.nuPotContinua);
        }
    
    @Override
    public final void onPrint()
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila. Incercat Excel", InterfaceStrings.nuPotContinua);
        }
    
    @Override
    public final void onDataLoaded()
        {
            // Selections from the previous result are dropped and the counter goes back to 0;
            // numarLabel shows the new row count.
            selectedPartners.clear();
            selectateLabel.setText("0");
            numarLabel.setText("" + data.size());
        }
    
    @Override
    public final void exportToFile(File chooseFile)
        {
          try
          {
            // Exports every loaded row together with the labels in printCriteria; both kinds of
            // write error are logged and shown in a dialog.
            LoggerFactory$1.writeExcel(chooseFile, data, new PersJuridicaSheetWriter(this), printCriteria);
          }
          catch (WriteException ex)
          {
            AppLogger.logException(this, ex);
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Exportul Excel nu a reusit: " + ex.getMessage(), InterfaceStrings.nuPotContinua); }
          catch (IOException ex) {
            AppLogger.logException(this, ex);
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Exportul Excel nu a reusit: " + ex.getMessage(), InterfaceStrings.nuPotContinua);
          }
        }
    
    @Override
    public final ChartDataSource createDateSelector()
        {
            return null;
        }
    
    @Override
    public void doStuff() {
        Enumeration enFirst = this.table.getColumnModel().getColumns();
        while (enFirst.hasMoreElements())
        {
            enFirst.nextElement();
        }
        // One row at a time; RowMouseListener handles clicks, and ClientManager listeners under
        // keys 42 and 41 refresh or reload this report.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.addMouseListener(new RowMouseListener(this, this));
        ClientManager.getInstance().addListener(new ClientiRefreshAction(this), 42);
        ClientManager.getInstance().addListener(new ClientiReloadAction(this), 41);
    }

    @Override
    public final Comparator getComparator(int column) {
        // Only column indices 1 to 4 have comparators; any other index returns null.
        switch (column) {
        case 1:
            return aliasComparator;
        case 2:
            return societateComparator;
        case 3:
            return orasComparator;
        case 4:
            return cuiComparator;
        }
        return null;
    }
    
    /**
     * Unmarks every loaded row, each of which must be a PersJuridicaRow, then fires
     * fireTableDataChanged so the table redraws without the marks.
     */
    public static void clearSelection(PersJuridicaReport report)
    {
        report.selectedPartners.clear();
        report.selectateLabel.setText("0");
        for (int i = 0; i < report.data.size(); i++) {
            ((PersJuridicaRow)report.data.elementAt(i)).selected = false;
        }
        report.tm.fireTableDataChanged();
    }
    
    /**
     * Writes only selectedPartners, with an empty criteria table; failures are logged under the
     * ClientManager instance and are not shown to the user.
     */
    public static void exportContactData(PersJuridicaReport report, File file)
    {
        ClientManager manager = ClientManager.getInstance();
        try
        {
            LoggerFactory$1.writeExcel(file, report.selectedPartners, new PersJuridicaSheetExporter(), new Hashtable());
        }
        catch (WriteException ex)
        {
            AppLogger.logException(manager, ex);
        }
        catch (IOException ex)
        {
            AppLogger.logException(manager, ex);
        }
    }

    public static JLabel getSelectateLabel(PersJuridicaReport report) {
        return report.selectateLabel;
    }

    /**
     * Returns the live vector, so any caller that changes it changes the report's selection.
     */
    public static Vector getSelectedPartners(PersJuridicaReport report) {
        return report.selectedPartners;
    }

    public static SortableTable getTable(PersJuridicaReport report) {
        return report.table;
    }

    /**
     * Returns the same table as getTable.
     */
    public static SortableTable getTableView(PersJuridicaReport report) {
        return report.table;
    }

    /**
     * Despite its name, it returns the panel's own model instance, the same one getTableModelRef
     * returns.
     */
    public static ReportTableModel2 getTableModelCopy(PersJuridicaReport report) {
        return report.tm;
    }

    public static ReportTableModel2 getTableModelRef(PersJuridicaReport report) {
        return report.tm;
    }

    /**
     * Returns the shared static array itself, so changing an element changes the headers for every
     * instance.
     */
    public static String[] getHeaders() {
        return HEADERS;
    }
}
