/*
 * Builds the filter panel and result table for a report on orders that carry a referral ticket.
 * createCustomParamsPanel creates the filter fields. createCriteria turns the period and every
 * non-blank filter into a Hashtable. queryData passes that table, the status checkbox and the
 * fiscal choice to ClinicaManager.getAnalysisReport, which returns Product3 rows shown read-only.
 * Printing, preview and export each hand a ReportTableSource over this panel to the shared report
 * helpers. The filter fields exist only after createCustomParamsPanel has run, so criteria can be
 * built only after that.
 */
package ro.ixsanix.restaurant.gui.clinica;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.BileteReportRefresher;
import unnamed.ClientManager;
import unnamed.ClinicaManager;
import unnamed.DateFormats3;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.Product3;
import unnamed.ReportTableModel2;
import unnamed.RowTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableSource;

/**
 * Sales of the orders that carry a referral ticket, filtered by period, client and the ticket's
 * number, series and codes; closed orders only unless "toate" is ticked, fiscal or not as chosen.
 */
public class BileteTrimitereReport extends AbstractReportPanel {

    /**
     * Eight headers. getValueAt answers columns 0 to 7 and returns null for any other index, so
     * the two must keep the same count.
     */
    private static final String[] columnNames = {InterfaceStrings.data, "Ospatar, masa", InterfaceStrings.produs, InterfaceStrings.cantitate,
            InterfaceStrings.valoare, "Discount", "Nota", "Fiscal"};

    /**
     * Holds the client list behind the combo, and getClientsModel hands the same instance out to
     * code outside the class.
     */
    private FilterableListModel clientsModel;
    private AutoCompleteComboBox clients;
    private JTextField number;
    private JTextField series;
    private JTextField parafaCode;
    private JTextField insuredCode;
    private JTextField diagnosticCode;
    /**
     * Its state is passed as is to getAnalysisReport; it starts unticked.
     */
    private JCheckBox allStatuses;
    /**
     * queryData sends its selected index plus one, so the order of the items built in
     * createCustomParamsPanel fixes the code that reaches the query.
     */
    private JComboBox fiscal;

    /**
     * Registers a BileteReportRefresher built on this panel with the client manager.
     */
    @Override
    public void doStuff() {
        // 42: the clients changed
        ClientManager.getInstance().addListener(new BileteReportRefresher(this), 42);
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    /**
     * Trims the field and stores the text only when something is left, so a blank field adds no
     * key: "  12 " is stored as "12", while "   " is skipped.
     */
    private static void putText(Hashtable criteria, String key, JTextField field) {
        String text = field.getText().trim();
        if (text.length() > 0) {
            criteria.put(key, text);
        }
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        // Both period bounds are always present; every other key is optional.
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        // A client is added only when the check passes, as the client's id in text form, e.g. id 7
        // becomes "7". Otherwise BILET_CLIENT is left out.
        if (LoggerFactory$1.anythingButAllSelected(clients)) {
            criteria.put("BILET_CLIENT", "" + ((Client) clients.getSelectedItem()).getId());
        }
        putText(criteria, "BILET_NUMAR", number);
        putText(criteria, "BILET_SERIE", series);
        putText(criteria, "BILET_COD_PARAFA", parafaCode);
        putText(criteria, "BILET_COD_ASIGURAT", insuredCode);
        putText(criteria, "BILET_COD_DIAGNOSTIC", diagnosticCode);
        return criteria;
    }

    /**
     * The fiscal index is shifted by one, e.g. "Doar nefiscale" at index 2 is sent as 3.
     */
    @Override
    public final Vector queryData(Hashtable criteria) {
        // 1 = all, 2 = fiscal only, 3 = not fiscal only
        return ClinicaManager.getInstance().getAnalysisReport(criteria, allStatuses.isSelected(), fiscal.getSelectedIndex() + 1);
    }

    /**
     * Nothing follows loading; this report has no totals panel to update.
     */
    @Override
    public final void onDataLoaded() {
    }

    /**
     * Prints the rows held in the inherited data field through the shared ReportPrinter.
     */
    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, new ReportTableSource(this), data);
    }

    /**
     * Preview and export each build a new ReportTableSource over this panel, so they read the
     * table as it stands when called.
     */
    @Override
    public final void generate() {
        ReportTableSource.preview(this, new ReportTableSource(this));
    }

    @Override
    public final void exportToFile(File output) {
        ReportTableSource.export(this, output, new ReportTableSource(this));
    }

    @Override
    public String getName() {
        return "Bilete de trimitere";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The model is stored in the inherited tm field as well as returned. Every column class is
        // String, matching the text getValueAt produces.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new RowTableModel() {
            // Edits are dropped and no cell is editable, so the table stays read-only.
            @Override
            public void setValueAt(Object value, int row, int column, Vector rows) {
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            // the fields the clinic manager fills for each sold line
            @Override
            public Object getValueAt(int row, int column, Vector rows) {
                // Each row must be a Product3; any other type in rows throws ClassCastException
                // here.
                Product3 p = (Product3) rows.elementAt(row);
                switch (column) {
                    case 0:
                        // A missing date or name shows as an empty cell rather than the text null.
                        // The numeric fields go through AppUtils.formatFixed.
                        return p.date == null ? "" : DateFormats3.isoDateMinuteFormat.format(p.date);
                    case 1:
                        return p.name == null ? "" : p.name;
                    case 2:
                        return p.code;
                    case 3:
                        return AppUtils.formatFixed(p.price);
                    case 4:
                        return AppUtils.formatFixed(p.cost);
                    case 5:
                        return AppUtils.formatFixed(p.taxRate);
                    case 6:
                        return "" + p.quantity;
                    case 7:
                        return p.active ? "Da" : "Nu";
                    default:
                        return null;
                }
            }
        });
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        // Three rows on one GridBagLayout: client, number and series on the first; the three codes
        // on the second; the checkbox and fiscal combo on the third. gridx is reset to 0 at each
        // new gridy.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel(InterfaceStrings.client), c);
        c.gridx++;
        // The clients are read once, when the panel is built.
        clientsModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        clients = new AutoCompleteComboBox(clientsModel, true);
        panel.add(clients, c);
        c.gridx++;
        panel.add(new JLabel("Numar"), c);
        c.gridx++;
        number = new JTextField(8);
        panel.add(number, c);
        c.gridx++;
        panel.add(new JLabel("Serie"), c);
        c.gridx++;
        series = new JTextField(6);
        panel.add(series, c);
        c.gridy++;
        c.gridx = 0;
        panel.add(new JLabel("Cod parafa"), c);
        c.gridx++;
        parafaCode = new JTextField(8);
        panel.add(parafaCode, c);
        c.gridx++;
        panel.add(new JLabel("Cod asigurat"), c);
        c.gridx++;
        insuredCode = new JTextField(8);
        panel.add(insuredCode, c);
        c.gridx++;
        panel.add(new JLabel("Cod diagnostic"), c);
        c.gridx++;
        diagnosticCode = new JTextField(6);
        panel.add(diagnosticCode, c);
        c.gridy++;
        c.gridx = 0;
        allStatuses = new JCheckBox("Toate");
        panel.add(allStatuses, c);
        c.gridx++;
        // The constructor selects the first item, so the report starts with index 0, which
        // queryData sends as 1.
        fiscal = new JComboBox(new String[]{"Toate", "Doar fiscale", "Doar nefiscale"});
        panel.add(fiscal, c);
        return panel;
    }

    /**
     * No totals panel for this report.
     */
    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    /**
     * Static accessor to the private field, taking the panel as its argument.
     */
    public static FilterableListModel getClientsModel(BileteTrimitereReport report) {
        return report.clientsModel;
    }
}
