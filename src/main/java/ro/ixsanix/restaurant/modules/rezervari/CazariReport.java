/*
 * Report panel that lists stays between two dates, optionally filtered by room, name and address.
 * The base panel builds the filter fields via createCustomParamsPanel, turns them into query
 * criteria in createCriteria, and loads rows through CalendarService.findStays. Each
 * createCriteria call also refreshes printCriteria, a display copy of the active filters that goes
 * to the Excel export. Printing and PDF export use the helper created in doStuff, so that method
 * must run before onPrint or generate.
 */
package ro.ixsanix.restaurant.modules.rezervari;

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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.CalendarService;
import unnamed.CazariReportTableModel;
import unnamed.CazariRowAccessor;
import unnamed.CazariSheetWriter;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;

public class CazariReport extends AbstractReportPanel {
	/**
	 * Assigned only in doStuff; onPrint and generate pass it to ReportPrinter.
	 */
	private ResourceSource pdfReportInterface;
    /**
     * Holds only the filters of the last createCriteria call, with dates stored as ISO strings for
     * display rather than as Date objects.
     */
    private Hashtable printCriteria = new Hashtable();
    private static final String[] columnNames = new String[] { "Nume", "Act", "Adresa", "Perioada", "Camera", "Tarif" };
    private static final Class[] columnClasses = new Class[] { String.class, String.class, String.class, String.class, String.class };
    private JTextField cameraField;
    private JTextField adresaField;
    private JTextField numeField;
    
    public static String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Expose the loaded rows and the current print criteria to code that holds a report instance.
     */
    public static Vector getReportData(CazariReport report) {
        return report.data;
    }

    @Override
    public void doStuff() {
        this.pdfReportInterface = new CazariReportTableModel(this);
    }

    public static Hashtable getPrintCriteria(CazariReport report) {
        return report.printCriteria;
    }

    @Override
    public String getName() {
        return "Istoric";
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        String cameraText;
        if (Validators.correctString(cameraText = this.cameraField.getText())) {
            criteria.put("Camera", cameraText);
            this.printCriteria.put("Camera", cameraText);
        } else {
            // Removing the key on an empty field keeps a filter from the previous run from
            // appearing in the printed header.
            this.printCriteria.remove("Camera");
        }

        String text;
        if (Validators.correctString(text = this.numeField.getText())) {
            criteria.put("Nume", text);
            this.printCriteria.put("Nume", text);
        } else {
            this.printCriteria.remove("Nume");
        }

        if (Validators.correctString(text = this.adresaField.getText())) {
            criteria.put("Adresa", text);
            this.printCriteria.put("Adresa", text);
        } else {
            this.printCriteria.remove("Adresa");
        }

        // The query gets the Date objects, while printCriteria gets their formatted text.
        criteria.put(InterfaceStrings.start, startDate);
        criteria.put(InterfaceStrings.stop, stopDate);
        this.printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        this.printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return CalendarService.getInstance().findStays(criteria);
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Rows are turned into cells by CazariRowAccessor; the model is stored in tm as well as
        // returned.
        this.tm = new ReportTableModel2(columnNames, columnClasses, new CazariRowAccessor());
        return this.tm;
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printReport(this, this.pdfReportInterface, (String)null, this.data);
    }

    @Override
    public final void generate() {
        // The PDF is written first and then opened using the file name that exportPdf returns.
        String fileName = ReportPrinter.getInstance().exportPdf(this.data, this.pdfReportInterface);
        ReportPrinter.getInstance().openFile(fileName);
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).insets = new Insets(2, 2, 2, 2);
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 0;
        constraints.gridx = 0;
        // Labels sit in column 0 with weightx 0, and fields in column 1 with weightx 1, so only
        // the fields widen when the panel grows. This gives three rows: Camera, Nume, Adresa.
        constraints.weightx = 0.0D;
        panel.add(new JLabel("Camera"), constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0D;
        panel.add(this.cameraField = new JTextField(20), constraints);
        ++constraints.gridy;
        constraints.gridx = 0;
        constraints.weightx = 0.0D;
        panel.add(new JLabel("Nume"), constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0D;
        panel.add(this.numeField = new JTextField(20), constraints);
        ++constraints.gridy;
        constraints.gridx = 0;
        constraints.weightx = 0.0D;
        panel.add(new JLabel("Adresa"), constraints);
        ++constraints.gridx;
        constraints.weightx = 1.0D;
        panel.add(this.adresaField = new JTextField(20), constraints);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        // No totals panel is shown for this report.
        return null;
    }

    @Override
    public final Comparator getComparator(int column) {
        // Returns null for every column, so no column gets a custom sort order.
        return null;
    }

    @Override
    public final void exportToFile(File file) {
        try {
            // Both failure types are logged and reported through exportFailed instead of being
            // rethrown, so the caller sees a normal return.
            LoggerFactory$1.writeExcel(file, this.data, new CazariSheetWriter(this), this.printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }

    }
}
