/*
 * Reports client receipts and discounts over a date range in a Swing panel. The range can be
 * narrowed to one client and, for legal-entity clients, one employee. createCustomParamsPanel
 * builds the autocomplete client combo and the employee combo. doStuff then reloads the client
 * list, registers ClientManager listeners and listens for client selection. createCriteria turns
 * the selection into a query for OrderManager.getOrderTotalsSafe, and onDataLoaded sums two
 * numeric fields of the returned rows into the total and discount labels. Two sets of static
 * accessors expose the same private fields to helper classes.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.VectorRowModel;
import unnamed.ClientiIncasariExporter;
import unnamed.ClientiIncasariTableModel;
import unnamed.ClientiIncasariRefresher;
import unnamed.ClientiIncasariComboRefresher;
import unnamed.ClientiIncasariClientListener;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.Location;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.ReportPrinter;

public class ClientiIncasariReport extends AbstractReportPanel {

    /**
     * Public and filled in the static block; there are four names, matching the four column
     * classes in createTableModel.
     */
    public static final String[] COLUMN_NAMES;
    private FilterableListModel clientsComboModel;
    private AutoCompleteComboBox clientiAll;
    private JComboBox angajati;
    private OrderManager logic;
    private JLabel totalSuma;
    private JLabel totalDiscount;
    private ResourceSource reportInterface;
    /**
     * Only start and stop date strings are ever written here. This map is what the Excel export
     * receives as header data.
     */
    private Hashtable printCriteria;
    static {
        COLUMN_NAMES = new String[] { InterfaceStrings.client, InterfaceStrings.data, AppUtils.identity(InterfaceStrings.incasari), InterfaceStrings.discount };
    }

    public ClientiIncasariReport() {
        super();
        logic = OrderManager.getInstance();
        printCriteria = new Hashtable();
    }

    @Override
    public final Hashtable createCriteria(final Date dateFrom, final Date dateTo) {
        final Hashtable result = new Hashtable();
        result.put(LabelConstants.startLabel, dateFrom);
        result.put(LabelConstants.stopLabel, dateTo);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(dateFrom));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(dateTo));
        // A legal-entity client goes under client_pj and a private client under client_pf. Any
        // other selection, including null, adds no client filter, because instanceof is false for
        // null.
        final Object selected = clientiAll.getSelectedItem();
        if (selected instanceof ClientPersJuridica) {
            result.put("client_pj", selected);
            // The employee combo is read only when a legal-entity client is selected. The employee
            // is stored under client_pf, the same key a private client uses.
            if (LoggerFactory$1.anythingButAllSelected(angajati)) {
                result.put("client_pf", angajati.getSelectedItem());
            }
        }
        else if (selected instanceof ClientPersFizica) {
            result.put("client_pf", selected);
        }
        return result;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        final JPanel paramsPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        paramsPanel.add(new JLabel(InterfaceStrings.client), gbc);
        ++gbc.gridx;
        gbc.weightx = 1.0;
        // The model starts with the clients known when the panel is built; doStuff replaces that
        // list later through setItems.
        clientsComboModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        paramsPanel.add(clientiAll = new AutoCompleteComboBox(clientsComboModel, true), gbc);
        clientiAll.setPrototypeDisplayValue("111111111111111111111111111111111");
        ++gbc.gridy;
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        paramsPanel.add(new JLabel(InterfaceStrings.angajat), gbc);
        ++gbc.gridx;
        gbc.weightx = 1.0;
        paramsPanel.add(angajati = new JComboBox(), gbc);
        return paramsPanel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Stores the model in tm as well as returning it, with the four column classes coming from
        // newStringClassArray(4).
        this.tm = new ReportTableModel2(ClientiIncasariReport.COLUMN_NAMES, AppUtils.newStringClassArray(4), new VectorRowModel());
        return this.tm;
    }

    @Override
    public final JPanel createTotalPanel() {
        final JPanel totalPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        totalPanel.add(new JLabel(InterfaceStrings.total), gbc);
        ++gbc.gridx;
        totalPanel.add(totalSuma = new JLabel(""), gbc);
        ++gbc.gridx;
        totalPanel.add(new JLabel(AppUtils.identity(InterfaceStrings.discount)), gbc);
        ++gbc.gridx;
        totalPanel.add(totalDiscount = new JLabel(""), gbc);
        return totalPanel;
    }

    @Override
    public String getName() {
        return AppUtils.formatMessage(InterfaceStrings.incasariClienti, new String[0]);
    }

    @Override
    public final Vector queryData(final Hashtable criteria) {
        // Forwards the criteria and the base class's whatToPrint setting to OrderManager
        // unchanged.
        return logic.getOrderTotalsSafe(criteria, whatToPrint);
    }

    @Override
    public final void generate() {
        final String text = ReportPrinter.getInstance().renderText(data, reportInterface);
        ReportPrinter.getInstance().printText(text);
    }

    @Override
    public final void onPrint() {
        // Plain printing needs only the single reportInterface created in doStuff.
        ReportPrinter.getInstance().printPlainReport(this, reportInterface, data);
    }

    @Override
    public final void onDataLoaded() {
        double suma = 0.0;
        double totalDiscount = 0.0;
        // Rows are read as Location objects: latitude is summed as the amount and longitude as the
        // discount. Example: rows (100.0, 5.0) and (50.0, 0.0) give a total of 150.0 and a
        // discount of 5.0. The local totalDiscount shadows the field, hence this.totalDiscount
        // below.
        for (final Location o : (Vector<Location>) data) {
            suma += o.latitude;
            totalDiscount += o.longitude;
        }
        totalSuma.setText(AppUtils.formatFixed(suma));
        this.totalDiscount.setText(AppUtils.formatFixed(totalDiscount));
    }

    @Override
    public final void exportToFile(final File file) {
        try {
            // The exporter gets this panel as a constructor argument. Both failure types are
            // logged and passed to exportFailed identically.
            LoggerFactory$1.writeExcel(file, data, new ClientiIncasariExporter(this), printCriteria);
        }
        catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
        catch (IOException e2) {
            AppLogger.logException(this, e2);
            exportFailed(e2);
        }
    }

    @Override
    public void doStuff() {
        // Requires createCustomParamsPanel to have run, since it uses clientsComboModel and
        // clientiAll.
        clientsComboModel.setItems(ClientManager.getInstance().getAllClients());
        reportInterface = new ClientiIncasariTableModel(this);
        final ClientManager clientManager = ClientManager.getInstance();
        // Registers two helper listeners on the shared ClientManager, with 42 and 41 as the second
        // argument.
        clientManager.addListener(new ClientiIncasariRefresher(this), 42);
        clientManager.addListener(new ClientiIncasariComboRefresher(this), 41);
        clientiAll.addActionListener(new ClientiIncasariClientListener(this, clientManager));
    }

    @Override
    public final Comparator getComparator(final int row) {
        // Returns null for every column.
        return null;
    }

    // Accessors used by the report's helper classes
    public static JLabel totalSumaOf(final ClientiIncasariReport clientesti) {
        return clientesti.totalSuma;
    }

    public static JLabel totalDiscountOf(final ClientiIncasariReport clientesti) {
        return clientesti.totalDiscount;
    }

    public static Hashtable printCriteriaOf(final ClientiIncasariReport clientesti) {
        return clientesti.printCriteria;
    }

    public static FilterableListModel clientsComboModelOf(final ClientiIncasariReport clientesti) {
        return clientesti.clientsComboModel;
    }

    public static AutoCompleteComboBox clientiAllOf(final ClientiIncasariReport clientesti) {
        return clientesti.clientiAll;
    }

    public static JComboBox angajatiOf(final ClientiIncasariReport clientesti) {
        return clientesti.angajati;
    }

    /**
     * getTotalSumLabel through getEmployeesCombo return the same six fields, in the same order, as
     * totalSumaOf through angajatiOf, so either set can be used.
     */
    public static JLabel getTotalSumLabel(ClientiIncasariReport report) {
        return report.totalSuma;
    }

    public static JLabel getTotalDiscountLabel(ClientiIncasariReport report) {
        return report.totalDiscount;
    }

    public static Hashtable getPrintCriteria(ClientiIncasariReport report) {
        return report.printCriteria;
    }

    public static FilterableListModel getClientsComboModel(ClientiIncasariReport report) {
        return report.clientsComboModel;
    }

    public static AutoCompleteComboBox getClientiAll(ClientiIncasariReport report) {
        return report.clientiAll;
    }

    public static JComboBox getEmployeesCombo(ClientiIncasariReport report) {
        return report.angajati;
    }
}
