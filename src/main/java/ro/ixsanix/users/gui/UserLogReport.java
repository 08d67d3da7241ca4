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
     * Column order here has to match the row values the UserLogTableModel gives the table.
     */
    public static final String COLUMN_NAMES[] = {
        InterfaceStrings.utilizator, InterfaceStrings.data, InterfaceStrings.operatie
    };
    private ResourceSource reportInterface;
    protected javax.swing.JComboBox waiters;
    public javax.swing.JComboBox tipOperatie;
    /**
     * Holds the filters as display text for the printed and exported report header; createCriteria
     * keeps it in step with the query filters.
     */
    private Hashtable printCriteria;

    @Override
    public final Hashtable createCriteria(Date date, Date date1) {
        Hashtable hashtable = new Hashtable();
        hashtable.put(LabelConstants.START_DATE, date);
        hashtable.put(LabelConstants.END_DATE, date1);
        printCriteria.put(LabelConstants.START_DATE, DateFormats3.isoDateTimeFormat.format(date));
        printCriteria.put(LabelConstants.END_DATE, DateFormats3.isoDateTimeFormat.format(date1));
        Object obj;
        // Only a real UserRecord selection filters by user; any other item in the combo means no
        // user filter.
        if ((obj = waiters.getSelectedItem()) instanceof UserRecord) {
            hashtable.put(LabelConstants.USER, obj);
            printCriteria.put(LabelConstants.USER, obj);
        } else {
            printCriteria.remove(LabelConstants.USER);
        }
        if (LoggerFactory$1.anythingButAllSelected(tipOperatie)) {
            String s;
            // The selected text, including its trailing space, is used directly as the operation
            // filter value.
            hashtable.put(LabelConstants.OPERATION_TYPE, s = (String) tipOperatie.getSelectedItem());
            printCriteria.put(LabelConstants.OPERATION_TYPE, s);
        } else {
            printCriteria.remove(LabelConstants.OPERATION_TYPE);
        }
        return hashtable;
    }

    @Override
    public final javax.swing.JPanel createCustomParamsPanel() {
        javax.swing.JPanel jpanel = new javax.swing.JPanel(new GridBagLayout());
        GridBagConstraints gridbagconstraints;
        (gridbagconstraints = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 0.0D;
        jpanel.add(new JLabel(InterfaceStrings.operator), gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.weightx = 1.0D;
        waiters = new javax.swing.JComboBox();
        jpanel.add(waiters, gridbagconstraints);
        gridbagconstraints.gridy++;
        gridbagconstraints.gridx = 0;
        gridbagconstraints.weightx = 0.0D;
        jpanel.add(new JLabel(InterfaceStrings.tipOperatie), gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.weightx = 1.0D;
        tipOperatie = new javax.swing.JComboBox();
        jpanel.add(tipOperatie, gridbagconstraints);
        return jpanel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // All three columns are typed as String.
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(3), new UserLogTableModel());
        return tm;
    }

    @Override
    public final javax.swing.JPanel createTotalPanel() {
        javax.swing.JPanel jpanel = new javax.swing.JPanel(new GridBagLayout());
        GridBagConstraints gridbagconstraints;
        (gridbagconstraints = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.gridwidth = 1;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.anchor = GridBagConstraints.CENTER;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridx = 0;
        if (AppConfig.getInstance().getBooleanSafe("showStergereButtons")) {
            JButton jbutton;
            (jbutton = new JButton(InterfaceStrings.sterge)).addActionListener(new ClearLogListener(this, this));
            jbutton.setMargin(new Insets(1, 1, 1, 1));
            jpanel.add(jbutton, gridbagconstraints);
        }
        return jpanel;
    }

    @Override
    public String getName() {
        return InterfaceStrings.actiuniUtilizatori;
    }

    @Override
    public final Vector queryData(Hashtable hashtable) {
        return AuthService.getInstance().queryUsers(hashtable);
    }

    @Override
    public final Comparator getComparator(int i) {
        // Returns null for every column.
        return null;
    }

    @Override
    public final void generate() {
        String s = ReportPrinter.getInstance().renderText(data, reportInterface);
        ReportPrinter.getInstance().printText(s);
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
            LoggerFactory$1.writeExcel(file, data, new UserLogExporter(this), printCriteria);
            return;
        } catch (WriteException writeexception) {
            AppLogger.logException(this, writeexception);
            exportFailed(writeexception);
            return;
        } catch (IOException ioexception) {
            AppLogger.logException(this, ioexception);
            exportFailed(ioexception);
        }
    }

    @Override
    public void doStuff() {
        // reportInterface is only set here, so generate and onPrint need doStuff to have run
        // first.
        reportInterface = new UserLogTable(this);
        // The combo is refilled from the current operator list; the true flag is passed through to
        // replaceItemsForCombo.
        LoggerFactory$1.replaceItemsForCombo(waiters, AuthService.getInstance().getActiveUsers(), true);
        fillTipOperatii();
    }

    public UserLogReport() {
        printCriteria = new Hashtable();
    }

    /**
     * "All" must stay first; the entries keep their trailing spaces, and these exact strings are
     * the ones sent as the operation filter.
     */
    public void fillTipOperatii() {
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
     * Gives the ClearLogListener and exporter access to the current header filters.
     */
    public static Hashtable getPrintCriteria(UserLogReport userlogreport) {
        return userlogreport.printCriteria;
    }
}
