/*
 * Builds a per-client account statement report: the parameter panel picks an account type and a
 * client, createCriteria turns those choices and the date range into query criteria plus a
 * parallel table of readable print criteria, queryData fetches the client's transactions, and
 * onDataLoaded totals them into the initial, credit, debit and final balance labels. The inherited
 * data vector, table and tm are shared with export, print and the helper classes, which reach
 * private state through the static accessors. doStuff dereferences tipCont, clientsComboModel and
 * table, so createCustomParamsPanel has to run before it.
 */
package ro.ixsanix.clienti.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.FilterableListModel;
import unnamed.FisaClientReloadAction;
import unnamed.FisaClientReloader;
import unnamed.FisaClientReportModel;
import unnamed.FisaClientRow;
import unnamed.FisaClientRowMouseListener;
import unnamed.FisaClientSheetExporter;
import unnamed.FisaClientTableModel;
import unnamed.IdentifiedItem;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ManualTransactionListener;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SortableTable;

public class FisaClientReport extends AbstractReportPanel   {

	/**
	 * Readable criteria handed to the Excel export; start and stop are overwritten on every
	 * createCriteria call, while the client and account entries are removed when nothing is
	 * selected so an earlier choice does not linger.
	 */
	private Hashtable printCriteria;

	private AutoCompleteComboBox clienti;
	private JComboBox tipCont;
	private JLabel soldInitialLabel,soldFinalLabel,creditLabel,debitLabel;

	private double soldInitial,soldFinal,credit,debit;
	/**
	 * Five headers, matching the five String column classes built in createTableModel.
	 */
	public static final String[] columnNames={InterfaceStrings.data,"Credit","Debit",InterfaceStrings.detalii,"Sold"};

	private ResourceSource reportInterface;
	private FilterableListModel clientsComboModel;



	public FisaClientReport()
	{
		this.printCriteria=new Hashtable();


	}

	@Override
	public final JPanel createTotalPanel() {

		// One row of nine cells, four caption and value label pairs followed by the manual
		// transaction button, each step moving gridx one cell to the right.
		JPanel totalPanel=new JPanel(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.insets=new Insets(2,2,2,2);
		constraints.gridheight=1;
		constraints.gridwidth=1;
		constraints.weightx=1.0;
		constraints.weighty=1.0;
		constraints.anchor=GridBagConstraints.CENTER;
		constraints.fill=GridBagConstraints.HORIZONTAL;

		constraints.gridy=0;constraints.gridx=0;
		totalPanel.add(new JLabel("Sold initial"),constraints);

		constraints.gridx++;
		this.soldInitialLabel=new JLabel("");
		totalPanel.add(soldInitialLabel,constraints);

		constraints.gridx++;
		totalPanel.add(new JLabel("Credit"),constraints);
		constraints.gridx++;
		this.creditLabel=new JLabel("");
		totalPanel.add(creditLabel,constraints);
		constraints.gridx++;
		totalPanel.add(new JLabel("Debit"),constraints);
		constraints.gridx++;
		this.debitLabel=new JLabel("");
		totalPanel.add(debitLabel,constraints);
		constraints.gridx++;
		totalPanel.add(new JLabel("Sold final"),constraints);
		constraints.gridx++;
		this.soldFinalLabel=new JLabel("");
		totalPanel.add(soldFinalLabel,constraints);
		constraints.gridx++;
		JButton tranzactieManuala=new JButton("Tranzactie manuala");
		// The report is passed for both constructor parameters of ManualTransactionListener.
		tranzactieManuala.addActionListener(new ManualTransactionListener(this,this));
		totalPanel.add(tranzactieManuala,constraints);

		return totalPanel;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel parameterPanel=new JPanel(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.insets=new Insets(2,2,2,2);
		constraints.anchor=GridBagConstraints.WEST;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.0;

		constraints.gridx=0;constraints.gridy=0;
		parameterPanel.add(new JLabel("Cont"),constraints);

		constraints.gridx++;
		constraints.weightx=1.0;
		// Starts empty; doStuff fills it with the accounts from ClientManager.
		this.tipCont=new JComboBox();
		parameterPanel.add(tipCont,constraints);

		constraints.weightx=0.0;
		constraints.gridy++;
		constraints.gridx=0;
		parameterPanel.add(new JLabel(InterfaceStrings.client),constraints);
		constraints.gridx++;
		constraints.weightx=1.0;
		// The model is kept in a field so refreshClients can replace its items later without
		// rebuilding the combo.
		this.clientsComboModel=new FilterableListModel(ClientManager.getInstance().getAllClients());
		clienti=new AutoCompleteComboBox(clientsComboModel,true);
		// The prototype value sizes the combo from this 33-character string instead of measuring
		// every client entry.
		clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
		parameterPanel.add(clienti,constraints);

		return parameterPanel;
	}

	@Override
	public final Hashtable createCriteria(Date start, Date stop) {
		Hashtable criteria= new Hashtable();
		criteria.put(LabelConstants.startLabel, start);
		criteria.put(LabelConstants.stopLabel, stop);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
		// If no client is selected, the client key is left out of the criteria; the account combo
		// below behaves the same way.
		Client s=(Client)clienti.getSelectedItem();
		if (s!=null) {
			criteria.put(LabelConstants.clientLabel, s.getId());
			printCriteria.put(LabelConstants.clientLabel, s.toString());
		} else
			printCriteria.remove(LabelConstants.clientLabel);
		// The selected items must be Client and IdentifiedItem instances, or these casts throw
		// ClassCastException; the account id goes into criteria under the literal key tip_cont
		// while its readable name uses InterfaceStrings.tipCont, so the two tables use different
		// keys for the same choice.
		IdentifiedItem tipContitem=(IdentifiedItem)tipCont.getSelectedItem();
		if (tipContitem!=null) {
			criteria.put("tip_cont",tipContitem.id);
			printCriteria.put(InterfaceStrings.tipCont, tipContitem.toString());
		} else
			printCriteria.remove(InterfaceStrings.tipCont);
		return criteria;
	}


	@Override
	public final ReportTableModel2 createTableModel() {
		// The model is stored in the inherited tm field as well as returned, so getTableModel
		// hands out this same instance.
		tm=new ReportTableModel2(columnNames,AppUtils.newStringClassArray(5),new FisaClientTableModel());
		return tm;
	}
		
	@Override
	public final Vector queryData(Hashtable criteria) {
		// No query runs unless both a client and an account were chosen; the empty Vector gives an
		// empty table and zero totals.
		if (!criteria.containsKey(LabelConstants.clientLabel) || !criteria.containsKey("tip_cont"))
			return new Vector();
		return ClientManager.getInstance().getTransactions(criteria);
	}
		
	@Override
	public final void generate() {
		
		// reportInterface is created in doStuff and is still null if this runs earlier.
		String s=ReportPrinter.getInstance().buildReport(data, reportInterface);
		ReportPrinter.getInstance().display(s);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this,reportInterface,data);
		
	}

	@Override
	public final void onDataLoaded() {
		// credit sums each row's balance and debit each row's paid value, while the initial
		// balance is the first row's debt. Example: rows (debt 100, balance 50, paid 20) and (debt
		// 130, balance 30, paid 10) give initial 100, credit 80, debit 30 and final 100 + 80 - 30
		// = 150. With no rows every total stays 0.
		Vector v=data;
		soldInitial=0;
		credit=0;
		debit=0;
		for (int i = 0; i < v.size(); i++) {
			FisaClientRow fc=(FisaClientRow)v.elementAt(i);
			credit+=fc.balance;
			debit+=fc.paid;
			if (i==0)
				soldInitial=fc.debt;
		}
		soldFinal=soldInitial+credit-debit;
		soldInitialLabel.setText(AppUtils.formatFixed(soldInitial));
		creditLabel.setText(AppUtils.formatFixed(credit));
		debitLabel.setText(AppUtils.formatFixed(debit));
		soldFinalLabel.setText(AppUtils.formatFixed(soldFinal));
	}
		
	@Override
	public final void exportToFile(File file) {
		try {
			// Exports the loaded rows together with the readable criteria; either failure is
			// logged and passed to exportFailed, and nothing is rethrown.
			LoggerFactory$1.writeExcel(file,data,new FisaClientSheetExporter(this),printCriteria);
		} catch (WriteException e1) {
			AppLogger.logException(this, e1);
			exportFailed(e1);
		} catch (IOException e1) {
			AppLogger.logException(this, e1);
			exportFailed(e1);
		}
	}

	@Override
	public String getName() {
		return "Fisa client";
	}

	@Override
	public final Comparator getComparator(int column) {
		// No column gets a comparator.
		return null;
	}

	
	@Override
	public void doStuff() {
		refreshClients();
		// The account combo is filled here, so it stays empty until doStuff runs.
		LoggerFactory$1.replaceItemsForCombo(tipCont,ClientManager.getInstance().getAccounts(),false);
		// Two listener objects holding this report are registered with ClientManager under the
		// codes 41 and 42.
		ClientManager.getInstance().addListener(new FisaClientReloader(this),41);
		ClientManager.getInstance().addListener(new FisaClientReloadAction(this),42);
		reportInterface=new FisaClientReportModel(this);
		// Mouse events on the table go to FisaClientRowMouseListener, which receives the report
		// for both parameters.
		table.addMouseListener(new FisaClientRowMouseListener(this,this));
	}
	
	private  void refreshClients() {
		Vector clients=ClientManager.getInstance().getAllClients();
		clientsComboModel.setItems(clients);
	}

	/**
	 * @return Returns the clientsCombo.
	 */
	public static AutoCompleteComboBox getClientsCombo(FisaClientReport report) {
		// These static accessors give code outside the class access to private fields of the
		// report passed in.
		return report.clienti;
	}


	/**
	 * @return Returns the tipContCombo.
	 */
	public static JComboBox getTipContCombo(FisaClientReport report) {
		return report.tipCont;
	}

	public static void refreshClientsFor(FisaClientReport report) {
		report.refreshClients();
		
	}


	/**
	 * @return Returns the printCriteria.
	 */
	public static Hashtable getPrintCriteria(FisaClientReport report) {
		return report.printCriteria;
	}


	/**
	 * @return Returns the credit.
	 */
	public static double getCredit(FisaClientReport report) {
		// credit, debit and soldFinal hold the values computed by the last onDataLoaded run.
		return report.credit;
	}


	/**
	 * @return Returns the debit.
	 */
	public static double getDebit(FisaClientReport report) {
		return report.debit;
	}


	/**
	 * @return Returns the soldFinal.
	 */
	public static double getSoldFinal(FisaClientReport report) {
		return report.soldFinal;
	}


	/**
	 * @return Returns the tableModel.
	 */
	public static ReportTableModel2 getTableModel(FisaClientReport report) {
		return report.tm;
	}


	/**
	 * @return Returns the table.
	 */
	public static SortableTable getTable(FisaClientReport report) {
		return report.table;
	}


	public static void deleteTransaction(FisaClientReport report,FisaClientRow row) {
		// The row's count field is bound as the single parameter of the prepared deleteContClient
		// statement.
		int codCont=row.count;
		ClientManager manager = ClientManager.getInstance();
		
		try
		{
			ClientiDao dao=manager.getDao();
			dao.deleteContClient.setInt(1,codCont);
			dao.deleteContClient.execute();
			// Commit is reached only after execute succeeds; an SQLException skips it and goes to
			// rollback.
			manager.sessionManager.commit();
		}
		catch(SQLException ex)
		{
			AppLogger.logException(manager, ex);
			try {
				manager.sessionManager.rollback();
			} catch (SQLException ex1) {
				AppLogger.logException(manager, ex);
			}
		}
		finally
		{
			// release runs whether the delete succeeded or failed.
			manager.sessionManager.release();
		}		
		// The report reloads after a failed delete too, and no exception reaches the caller.
		report.loadReport();
	}



	
}
