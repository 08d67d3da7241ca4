/*
 * Lists user actions within a date range, optionally narrowed to one user and one operation type
 * chosen in two combo boxes. createCustomParamsPanel creates those combo boxes, and doStuff then
 * fills them and builds the printing interface, so it must run after them. createCriteria turns
 * the current selections into a criteria table that queryData hands unchanged to
 * AuthService.queryUsers. It also updates printCriteria, a second table of display-ready values
 * that persists across calls and is passed to the Excel writer by exportToFile. The clear button
 * in the total panel is shown only when the configuration enables it.
 */
package ro.ixsanix.users.gui;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.ClearLogListener;
import unnamed.ReportPrinter;
import unnamed.UserLogTable;
import unnamed.UserLogExporter;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.UserLogTableModel;
import unnamed.UserRecord;

public class UserLogReport extends AbstractReportPanel {

    /**
     * Column headers in display order; createTableModel pairs them with three String column
     * classes, so the two must keep the same count.
     */
    public static final String COLUMN_NAMES[] = {
        InterfaceStrings.utilizator, InterfaceStrings.data, InterfaceStrings.operatie
    };
    /**
     * Assigned only in doStuff; generate and onPrint pass it to ReportPrinter, so both rely on
     * doStuff having run first.
     */
    private ResourceSource reportInterface;
    protected javax.swing.JComboBox waiters;
    public javax.swing.JComboBox tipOperatie;
    /**
     * Created in the constructor and rewritten on every createCriteria call; export reads whatever
     * the last call left here.
     */
    private Hashtable printCriteria;

    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.START_DATE, startDate);
        criteria.put(LabelConstants.END_DATE, endDate);
        printCriteria.put(LabelConstants.START_DATE, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(LabelConstants.END_DATE, DateFormats3.isoDateTimeFormat.format(endDate));
        Object selectedUser;
        // Only a UserRecord selection adds a user filter; any other selected item, or no
        // selection, leaves the USER key out of the query.
        if ((selectedUser = waiters.getSelectedItem()) instanceof UserRecord) {
            criteria.put(LabelConstants.USER, selectedUser);
            printCriteria.put(LabelConstants.USER, selectedUser);
        } else {
            // Removing the key stops a user chosen in an earlier run from still appearing in the
            // export criteria.
            printCriteria.remove(LabelConstants.USER);
        }
        // The operation filter applies only when LoggerFactory$1.anythingButAllSelected returns
        // true for the combo; the selected text, trailing space included, goes into both tables.
        if (LoggerFactory$1.anythingButAllSelected(tipOperatie)) {
            String operationType;
            criteria.put(LabelConstants.OPERATION_TYPE, operationType = (String) tipOperatie.getSelectedItem());
            printCriteria.put(LabelConstants.OPERATION_TYPE, operationType);
        } else {
            printCriteria.remove(LabelConstants.OPERATION_TYPE);
        }
        return criteria;
    }

    @Override
    public final javax.swing.JPanel createCustomParamsPanel() {
        javax.swing.JPanel panel = new javax.swing.JPanel(new GridBagLayout());
        GridBagConstraints gbc;
        (gbc = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0D;
        gbc.weighty = 1.0D;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 0.0D;
        panel.add(new JLabel(InterfaceStrings.operator), gbc);
        gbc.gridx++;
        gbc.weightx = 1.0D;
        waiters = new javax.swing.JComboBox();
        panel.add(waiters, gbc);
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.weightx = 0.0D;
        panel.add(new JLabel(InterfaceStrings.tipOperatie), gbc);
        gbc.gridx++;
        gbc.weightx = 1.0D;
        tipOperatie = new javax.swing.JComboBox();
        panel.add(tipOperatie, gbc);
        return panel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Assigns the inherited tm field as well as returning it: three String columns matching
        // COLUMN_NAMES, with rows supplied by UserLogTableModel.
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(3), new UserLogTableModel());
        return tm;
    }

    @Override
    public final javax.swing.JPanel createTotalPanel() {
        javax.swing.JPanel panel = new javax.swing.JPanel(new GridBagLayout());
        GridBagConstraints gbc;
        (gbc = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0D;
        gbc.weighty = 1.0D;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        gbc.gridx = 0;
        // When the showStergereButtons flag is false the panel is returned empty; ClearLogListener
        // receives this panel in both of its arguments.
        if (AppConfig.getInstance().getBooleanSafe("showStergereButtons")) {
            JButton clearButton;
            (clearButton = new JButton(InterfaceStrings.sterge)).addActionListener(new ClearLogListener(this, this));
            clearButton.setMargin(new Insets(1, 1, 1, 1));
            panel.add(clearButton, gbc);
        }
        return panel;
    }

    @Override
    public String getName() {
        return InterfaceStrings.actiuniUtilizatori;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return AuthService.getInstance().queryUsers(criteria);
    }

    @Override
    public final Comparator getComparator(int column) {
        // No comparator is supplied for any column index.
        return null;
    }

    @Override
    public final void generate() {
        // Renders the current data to text through reportInterface, then sends that text to the
        // printer.
        String text = ReportPrinter.getInstance().renderText(data, reportInterface);
        ReportPrinter.getInstance().printText(text);
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void exportToFile(File file) {
        try {
            // Both WriteException and IOException are logged and reported through exportFailed, so
            // no exception leaves this method.
            LoggerFactory$1.writeExcel(file, data, new UserLogExporter(this), printCriteria);
            return;
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
            return;
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public void doStuff() {
        // fillTipOperatii only appends, so each call of doStuff adds the full operation list
        // again.
        reportInterface = new UserLogTable(this);
        LoggerFactory$1.replaceItemsForCombo(waiters, AuthService.getInstance().getActiveUsers(), true);
        fillTipOperatii();
    }

    public UserLogReport() {
        // printCriteria must exist before createCriteria writes into it.
        printCriteria = new Hashtable();
    }

    public void fillTipOperatii() {
        // "All" is added first, so it is the initial selection; the remaining entries end in a
        // space that is carried into the criteria value.
        tipOperatie.addItem("All");
        tipOperatie.addItem("Incasat ");
        tipOperatie.addItem("Bon marcaj ");
        tipOperatie.addItem("Nota ");
        tipOperatie.addItem("Intermediara ");
        tipOperatie.addItem("Proforma ");
        tipOperatie.addItem("Retiparire nota ");
        tipOperatie.addItem("Retur ");
        tipOperatie.addItem("Seara ");
        tipOperatie.addItem("X ");
        tipOperatie.addItem("Sters nota ");
        tipOperatie.addItem("Transfer ");
        tipOperatie.addItem("Sters rezervare ");
        tipOperatie.addItem("Sters sosire ");
        tipOperatie.addItem("Sters cazare ");
        tipOperatie.addItem("Tiparire factura ");
        tipOperatie.addItem("Modificare factura ");
        tipOperatie.addItem("Factura temporara ");
        tipOperatie.addItem("Anulare factura ");
    }

    /**
     * Returns the report's own table rather than a copy, so a caller's changes are seen by later
     * exports.
     */
    public static Hashtable getPrintCriteria(UserLogReport report) {
        return report.printCriteria;
    }
}
