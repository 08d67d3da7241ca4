/*
 * A search-and-print panel, built on AbstractReportPanel, that lists the history of generated
 * contract documents. createCustomParamsPanel builds the filter widgets and doStuff fills the
 * operation and user combos, then attaches the report model and a mouse listener to the table.
 * createCriteria reads the widgets into a criteria Hashtable that queryData hands to
 * HrContractManager.searchContractDocuments, while a parallel printCriteria table keeps the same
 * filters for the printed report. createCriteria dereferences the widgets, so
 * createCustomParamsPanel must run first; onPrint and generate use pdfReportInterface, which only
 * doStuff assigns.
 */
package ro.ixsanix.hrSSM.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.hrSSM.HrTipOperatie;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ClientManager;
import unnamed.AuthService;
import unnamed.AppUtils;
import unnamed.ComboOption;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.DateFormats3;
import unnamed.FileHelper;
import unnamed.DateFormats;
import unnamed.HrContractManager;
import unnamed.ContractDocumentTableModel;
import unnamed.DocumentReportModel;
import unnamed.HrDocumentMouseListener;
import unnamed.ReportPrinter;

public class HrDocumenteReport extends AbstractReportPanel
//---------------------------------------------------------------------------------
{
	/**
	 * Seven headers, matching the seven String column classes that createTableModel requests from
	 * AppUtils.newStringClassArray(7).
	 */
	private final static String[] columnNames = { "Nume Prenume", "Compania", "NrContract", "Operatie", "Fisier template", "Data", "Utilizator" };
	// readable copy of the search criteria, shown on the printed report
	private Hashtable printCriteria = new Hashtable();
	/**
	 * Assigned in doStuff as a DocumentReportModel bound to this panel and read by onPrint and
	 * generate, so it stays null until doStuff has run.
	 */
	private ResourceSource pdfReportInterface;
	private JComboBox<HrTipOperatie> operatii;
	/**
	 * Created empty in createCustomParamsPanel, then filled in doStuff with AuthService's active
	 * users.
	 */
	private JComboBox<HrTipOperatie> utilizatori;
	private JTextField cnpField, numeField, prenumeField;
	private FilterableListModel companiiModel;
	private FilterableListModel templatesModel;
	private AutoCompleteComboBox companii;
	private AutoCompleteComboBox templates;

	//-------------------------------------------------------------------------------------------------------
	@Override
	public final Hashtable createCriteria(Date startDate, Date stopDate)
	//-------------------------------------------------------------------------------------------------------
	{
		// The query map is rebuilt on every call, but printCriteria lives across calls. That is
		// why each filter below either puts its key or removes it, so a filter cleared since the
		// previous search does not linger on the printout.
		Hashtable hash = new Hashtable();

		String str = cnpField.getText();
		Object selected;
		// A text filter becomes a criterion only when Validators.correctString accepts it.
		// Otherwise the key is left out of the query map.
		if (Validators.correctString(str))
		{
			hash.put("CNP", str);
			printCriteria.put("CNP", str);
		}
		else
			printCriteria.remove("CNP");

		str = numeField.getText();
		if (Validators.correctString(str))
		{
			hash.put("Nume", str);
			printCriteria.put("Nume", str);
		}
		else
			printCriteria.remove("Nume");

		str = prenumeField.getText();
		if (Validators.correctString(str))
		{
			hash.put("Prenume", str);
			printCriteria.put("Prenume", str);
		}
		else
			printCriteria.remove("Prenume");

		// The combo filters follow the same pattern, applying only when
		// LoggerFactory$1.anythingButAllSelected returns true for that combo.
		if (LoggerFactory$1.anythingButAllSelected(companii))
		{
			selected = companii.getSelectedItem();
			hash.put("Companie", selected);
			printCriteria.put("Companie", selected);
		}
		else
			printCriteria.remove("Companie");

		if (LoggerFactory$1.anythingButAllSelected(templates))
		{
			ComboOption ak = (ComboOption) templates.getSelectedItem();
			// The query receives the option's string form passed through
			// FileHelper.removeExtension, while printCriteria keeps the ComboOption object itself.
			hash.put("Template", FileHelper.removeExtension(ak.toString()));
			printCriteria.put("Template", ak);
		}
		else
			printCriteria.remove("Template");

		if (LoggerFactory$1.anythingButAllSelected(operatii))
		{
			selected = operatii.getSelectedItem();
			hash.put("Operatie", selected);
			printCriteria.put("Operatie", selected);
		}
		else
			printCriteria.remove("Operatie");

		if (LoggerFactory$1.anythingButAllSelected(utilizatori))
		{
			selected = utilizatori.getSelectedItem();
			hash.put("Utilizator", selected);
			printCriteria.put("Utilizator", selected);
		}
		else
			printCriteria.remove("Utilizator");

		// The date bounds are added unconditionally. The query gets Date objects under
		// LabelConstants keys, and the printout gets dot-formatted strings under InterfaceStrings
		// keys.
		hash.put(LabelConstants.startLabel, startDate);
		hash.put(LabelConstants.stopLabel, stopDate);

		printCriteria.put(InterfaceStrings.start, DateFormats3.dotDateFormat.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.dotDateFormat.format(stopDate));
		return hash;
	}

	//-----------------------------------
	@Override
	public final void onPrint()
	//-----------------------------------
	{
		// Prints the inherited data vector through pdfReportInterface.
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
	}

	//-----------------------------------
	@Override
	public final void generate()
	//-----------------------------------
	{
		// Builds the report as text from the current data, then sends that text to the printer.
		String txt = ReportPrinter.getInstance().buildReport(data, pdfReportInterface);
		ReportPrinter.getInstance().printText(txt);
	}

	//--------------------------------------------------------------------
	@Override
	public final Vector queryData(Hashtable criteria)
	//--------------------------------------------------------------------
	{
		// All filtering is delegated to the DAO, so the criteria keys set in createCriteria must
		// be the ones searchContractDocuments reads.
		HrContractManager dao = HrContractManager.getInstance();
		return dao.searchContractDocuments(criteria);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void exportToFile(File selectedFile)
	//---------------------------------------------------------------------------
	{
	}

	//-------------------------------
	@Override
	public String getName()
	//-------------------------------
	{
		return "Istoric documente";
	}

	//-------------------------------------------------------------------------------------------------------
	@Override
	public final ReportTableModel2 createTableModel()
	//-------------------------------------------------------------------------------------------------------
	{
		// Stores the model in the inherited tm field as well as returning it, because
		// getTableModel reads tm later.
		tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(7), new ContractDocumentTableModel());
		return tm;
	}

	//---------------------------------------------------------------------------
	@Override
	public final JPanel createTotalPanel()
	//---------------------------------------------------------------------------
	{
		return null;
	}

	//---------------------------------------------------------------------------
	@Override
	public final JPanel createCustomParamsPanel()
	//---------------------------------------------------------------------------
	{
		// Each combo row spans five cells so it lines up with the three label-plus-field pairs on
		// the name row below.
		JPanel panel = new JPanel(new MigLayout("", "fill", "fill"));
		panel.add(new JLabel("Companie"));
		companiiModel = new FilterableListModel(ClientManager.getInstance().getJuridiceClients());
		companii = new AutoCompleteComboBox(companiiModel, true);
		// The prototype value fixes the combo's preferred width from a 33-character string rather
		// than from its longest item.
		companii.setPrototypeDisplayValue("111111111111111111111111111111111");
		panel.add(companii, "span 5, wrap");

		panel.add(new JLabel("Template"));
		templatesModel = new FilterableListModel(HrContractManager.getInstance().listTemplates());
		templates = new AutoCompleteComboBox(templatesModel, true);
		templates.setPrototypeDisplayValue("111111111111111111111111111111111");
		panel.add(templates, "span 5, wrap");

		panel.add(new JLabel("Nume"));
		numeField = new JTextField(20);
		panel.add(numeField, "span 1");

		panel.add(new JLabel("Prenume"));
		prenumeField = new JTextField(20);
		panel.add(prenumeField, "span 1");

		panel.add(new JLabel("CNP"));
		cnpField = new JTextField(20);
		panel.add(cnpField, "wrap");

		panel.add(new JLabel("TipOperatie"));
		// Left empty here and populated in doStuff with HrTipOperatie.values().
		operatii = new JComboBox<HrTipOperatie>();
		panel.add(operatii);

		panel.add(new JLabel("Utilizator"));
		utilizatori = new JComboBox<HrTipOperatie>();
		panel.add(utilizatori, "wrap");
		return panel;
	}

	//-----------------------------------------------------------------------------------
	@Override
	public final Comparator getComparator(int columnIndex)
	//-----------------------------------------------------------------------------------
	{
		return null;
	}

	//---------------------------------
	@Override
	public final void onDataLoaded()
	//---------------------------------
	{
	}

	//-------------------------
	@Override
	public void doStuff()
	//-------------------------
	{
		// Fills both filter combos after the widgets exist. The true flag is passed the same way
		// for both.
		LoggerFactory$1.replaceItemsForCombo(operatii, HrTipOperatie.values(), true);
		LoggerFactory$1.replaceItemsForCombo(utilizatori, AuthService.getInstance().getActiveUsers(), true);

		pdfReportInterface = new DocumentReportModel(this);
		// Uses the inherited table, so this must run after the base class has created it.
		table.addMouseListener(new HrDocumentMouseListener(this, this));
	}

	/**
	 * Returns the shared static array itself, so any change a caller makes alters the headers for
	 * every instance.
	 */
	public static String[] getColumnNames()
	{
		return columnNames;
	}

	/**
	 * Hands out the live printCriteria table rather than a copy, so it reflects the last
	 * createCriteria call.
	 */
	public static Hashtable getPrintCriteria(HrDocumenteReport report)
	{
		return report.printCriteria;
	}

	public static ReportTableModel2 getTableModel(HrDocumenteReport report)
	{
		return report.tm;
	}
}
