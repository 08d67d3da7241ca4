/*
 * Swing report panel that loads transactions for a date range and an optional location, shows
 * credit, debit and count totals, and prints or exports the rows to an Excel sheet. createCriteria
 * turns the panel inputs into query criteria and also refills printCriteria, the formatted header
 * values passed to the export and returned by a static accessor. queryData loads the rows through
 * ClientManager, and onDataLoaded sums the table model rows into the total labels. Some calls
 * depend on others having run first: createCustomParamsPanel creates the field createCriteria
 * reads, createTotalPanel creates the labels onDataLoaded fills, and doStuff creates the
 * descriptor that onPrint and generate use.
 */
package ro.ixsanix.clienti.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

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

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ClientManager;
import unnamed.ReportTableModel2;
import unnamed.DateFormats;
import unnamed.AppLogger;
import unnamed.LabelConstants;
import unnamed.FisaClientRow;
import unnamed.InterfaceStrings;
import unnamed.AppUtils;
import unnamed.PrintManager;
import unnamed.ResourceSource;
import unnamed.TranzactiiManualeReportDescriptor;
import unnamed.TranzactiiManualeSheetWriter;
import unnamed.TranzactiiManualeValueProvider;
import unnamed.ReportPrinter;
import unnamed.DateFormats3;

public class TranzactiiManualeReport extends AbstractReportPanel
{
	/**
	 * createTableModel passes 6 to AppUtils.newStringClassArray alongside these six names, so
	 * adding or removing a column means changing both.
	 */
	static public final String[] columnNames = { InterfaceStrings.client, "Credit", "Debit", InterfaceStrings.detalii, InterfaceStrings.data, InterfaceStrings.locatie };

	private ResourceSource reportInterface;

	/**
	 * Cleared and refilled on every createCriteria call, so it holds only the values of the last
	 * query and never accumulates keys from earlier ones.
	 */
	private Hashtable printCriteria = new Hashtable();

	private double totalCredit;
	private double totalDebit;
	/**
	 * Kept as a double, so the count label shows a fraction part, as in 2.0.
	 */
	private double nrTranzactii;

	private JLabel creditLabel;
	private JLabel debitLabel;
	private JLabel nrTranzactiiLabel;

	private JTextField locatie;

	@Override
	public final Hashtable createCriteria(final Date start, final Date stop)
	{
		final Hashtable criteria = new Hashtable();
		printCriteria.clear();
		criteria.put(LabelConstants.startLabel, start);
		criteria.put(LabelConstants.stopLabel, stop);

		// The query gets the Date objects themselves, while the print header gets them as
		// ISO-formatted text.
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));

		// A location goes into the query only when Validators.correctString accepts the text;
		// otherwise the query has no location key and the print header drops it.
		final String locationString = locatie.getText();
		if (Validators.correctString(locationString)) {
			criteria.put(LabelConstants.locationLabel, locationString);

			printCriteria.put(LabelConstants.locationLabel, locationString);
		} else {
			printCriteria.remove(LabelConstants.locationLabel);
		}

		return criteria;
	}

	@Override
	public final void onPrint()
	{
		ReportPrinter.getInstance().print(this, reportInterface, data);
	}

	@Override
	public final void generate()
	{
		final String text = ReportPrinter.getInstance().renderText(data, reportInterface);
		ReportPrinter.getInstance().printText(text);
	}

	@Override
	public final Vector queryData(final Hashtable criteria)
	{
		return ClientManager.getInstance().getTransactionsByCodes(criteria);
	}

	@Override
	public final void exportToFile(final File file)
	{
		try {
			// Each write failure is logged and then handed to exportFailed; nothing is rethrown,
			// so the caller sees no exception.
			LoggerFactory$1.writeExcel(file, data, new TranzactiiManualeSheetWriter(this), printCriteria);
		} catch (final WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (final IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	};

	@Override
	public String getName()
	{
		return "Tranzactii manuale";
	}

	@Override
	public final ReportTableModel2 createTableModel()
	{
		tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(6), new TranzactiiManualeValueProvider());

		return tm;
	}

	@Override
	public final JPanel createTotalPanel()
	{
		final JPanel panel = new JPanel(new MigLayout());
		JLabel label;

		label = new JLabel("Credit");
		panel.add(label);
		creditLabel = new JLabel("");
		panel.add(creditLabel);

		label = new JLabel("Debit");
		panel.add(label);
		debitLabel = new JLabel("");
		panel.add(debitLabel);

		label = new JLabel("Nr Tranzactii");
		panel.add(label);
		nrTranzactiiLabel = new JLabel("");
		panel.add(nrTranzactiiLabel);

		return panel;
	}

	@Override
	public final JPanel createCustomParamsPanel()
	{
		final JPanel panel = new JPanel(new MigLayout());

		JLabel label;

		label = new JLabel(InterfaceStrings.locatie);
		panel.add(label);

		locatie = new JTextField(10);
		panel.add(locatie);

		return panel;
	}

	@Override
	public final void onDataLoaded()
	{
		// Reset first so that reloading the data replaces the totals instead of adding onto the
		// previous run.
		totalCredit = 0;
		totalDebit = 0;
		nrTranzactii = 0;

		// Balance counts as credit and paid as debit. Example: two rows with balance 10.5 and 4
		// and paid 0 and 2 set the labels to 14.5, 2.0 and 2.0.
		for (final FisaClientRow row : (Vector<FisaClientRow>) tm.data) {
			totalCredit += row.balance;
			totalDebit += row.paid;
			nrTranzactii++;
		}

		creditLabel.setText("" + totalCredit);
		debitLabel.setText("" + totalDebit);
		nrTranzactiiLabel.setText("" + nrTranzactii);
	}

	@Override
	public final Comparator getComparator(final int col)
	{
		return null;
	}

	@Override
	public void doStuff()
	{
		reportInterface = new TranzactiiManualeReportDescriptor(this);
	}

    public static double getNrTranzactii(TranzactiiManualeReport report) {
        return report.nrTranzactii;
    }

    public static Hashtable getPrintCriteria(TranzactiiManualeReport report) {
        return report.printCriteria;
    }

    public static double getTotalCredit(TranzactiiManualeReport report) {
        return report.totalCredit;
    }

    public static double getTotalDebit(TranzactiiManualeReport report) {
        return report.totalDebit;
    }

}
