/*
 * Report panel plugged into AbstractReportPanel that lists the points of each fidelity card in a
 * period. The event combo is created only in createCustomParamsPanel, so that must run before
 * doStuff refreshes the combo or createCriteria reads it. createCriteria fills two maps: the query
 * criteria for FidelityService and printCriteria, which print and export show alongside the data.
 * data and tm are base-class fields that queryData's results and createTableModel fill, and
 * printing, preview and export read them.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.awt.FlowLayout;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.CardBalanceComparator;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ComboRefresher;
import unnamed.DateComparator;
import unnamed.DateFormats3;
import unnamed.EventBus;
import unnamed.EventDef;
import unnamed.FidelityReportExcelWriter;
import unnamed.FidelityService;
import unnamed.LoyaltyCardEmailComparator;
import unnamed.LoyaltyCardFirstNameComparator;
import unnamed.LoyaltyCardPhoneComparator;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.PunctTableModel;
import unnamed.ReportTableModel2;
import unnamed.ReportTableSource;
import unnamed.ReportPrinter;
import unnamed.LoyaltyCardLastNameComparator;
import unnamed.LoyaltyCardCodeComparator;

/**
 * Points gathered on each fidelity card in a period, from one event or from all: the holder, the
 * card, the contacts, the points and the date of the first record.
 */
public class FidelityRaportPunctePanel extends AbstractReportPanel {

    /**
     * The column order must match the cases in getComparator.
     */
    private static final String[] headers = {"Prenume", "Nume", "Card", "Email", "Telefon", "Puncte", "Data"};

    /**
     * printCriteria is kept between runs. "Eveniment" is removed when no single event is chosen,
     * so a previous choice is not printed again.
     */
    private Hashtable printCriteria = new Hashtable();
    private JComboBox events;

    @Override
    public void doStuff() {
        // 211 (LabelConstants.shortcutF): the event definitions changed
        EventBus.getInstance().addListener(new ComboRefresher(this), 211);
        // The combo is filled now instead of waiting for the first 211 event.
        new ComboRefresher(this).onEvent();
    }

    @Override
    public final Comparator getComparator(int column) {
        // the LoyaltyCard comparators, by the headers' order (Email before Telefon)
        switch (column) {
            case 0:return new LoyaltyCardFirstNameComparator();
            case 1:return new LoyaltyCardLastNameComparator();
            case 2:return new LoyaltyCardCodeComparator();
            case 3:return new LoyaltyCardEmailComparator();
            case 4:return new LoyaltyCardPhoneComparator();
            case 5:return new CardBalanceComparator();
            case 6:return new DateComparator();
        }
        // Any column past 6 gets no comparator.
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        // the points query takes the bounds as milliseconds
        criteria.put(LabelConstants.startLabel, Long.valueOf(startDate.getTime()));
        criteria.put(LabelConstants.stopLabel, Long.valueOf(stopDate.getTime()));
        // Only when LoggerFactory$1.anythingButAllSelected accepts the combo is an event added
        // under tip_eveniment; otherwise the query gets no event key and covers every event.
        if (LoggerFactory$1.anythingButAllSelected(events)) {
            // The cast requires the chosen item to be an EventDef.
            EventDef event = (EventDef) events.getSelectedItem();
            criteria.put("tip_eveniment", event);
            printCriteria.put("Eveniment", event.toString());
        } else {
            printCriteria.remove("Eveniment");
        }
        // The printed bounds are formatted text, while the query itself gets raw milliseconds.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return FidelityService.getInstance().findCardPoints(criteria);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        // Prints the rows held in the base-class data field, loaded by the last query.
        ReportPrinter.getInstance().print(this, new ReportTableSource(this), data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, new ReportTableSource(this));
    }

    @Override
    public final void exportToFile(File outFile) {
        try {
            // An export failure is logged and passed to exportFailed, not rethrown.
            LoggerFactory$1.writeExcel(outFile, data, new FidelityReportExcelWriter(this), printCriteria);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Raport puncte";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Every column is declared String. The model is also stored in the base-class field tm,
        // where the other report methods find it.
        tm = new ReportTableModel2(headers, AppUtils.newStringClassArray(headers.length), new PunctTableModel());
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel("Eveniment"));
        events = new JComboBox();
        panel.add(events);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        // This report has no totals panel.
        return null;
    }

    /**
     * Static accessors let code outside the class reach the headers and the event combo.
     */
    public static String[] getHeaders() {
        return headers;
    }

    public static JComboBox getComboBox(FidelityRaportPunctePanel panel) {
        return panel.events;
    }
}
