/*
 * Shows a filter bar above a results table and fills the table through reload. reload turns the
 * filter widgets into a Hashtable of criteria for HotelAnvelopeService.searchFise and gives the
 * returned rows to the table model. doStuff must run once after construction: it loads the clients
 * and the state choices, sets a default one-year period, and wires the search button, the table's
 * mouse listener, a focus listener and two ClientManager listeners. It then loads the first
 * results. The static accessors give those listener classes reach into the panel's private parts.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.j256.ormlite.logger.LoggerFactory$1;

import mseries.ui.MDateEntryField;

import ro.ixsanix.utils.Client;

import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.FilterableListModel;
import unnamed.FisaState;
import unnamed.FiseTableModel;
import unnamed.FiseTableMouseListener;
import unnamed.ListaFiseFocusRefresher;
import unnamed.HotelAnvelopeService;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ListaFiseReloadListener;
import unnamed.ListaFiseReloadListenerAlt;
import unnamed.ReportTableModel2;

/**
 * The list of tyre storage slips, filtered by client, state, period, slip number and car plate.
 * A right click on a slip opens it in the slip editor of the parent screen.
 */
public class ListaFisePanel extends JPanel {
	private final HotelAnvelopePanel parent;
	/**
	 * Model behind the client combo, filled once in doStuff from ClientManager's full client list
	 * and exposed to other classes through getClientSelector.
	 */
	private final FilterableListModel clientsModel = new FilterableListModel(new java.util.Vector());
	private final AutoCompleteComboBox clienti = new AutoCompleteComboBox(clientsModel, true);
	private final JComboBox stari = new JComboBox();
	private final MDateEntryField start = new MDateEntryField(DateFormats3.isoDateFormat);
	private final MDateEntryField stop = new MDateEntryField(DateFormats3.isoDateFormat);
	private final JTextField numarFisa = new JTextField(6);
	private final JTextField numarAuto = new JTextField(8);
	/**
	 * Column titles of the results table; their count also sizes the array of String column
	 * classes given to ReportTableModel2.
	 */
	private static final String[] columnNames = { "Numar", "Client", "Data", "Nr auto", "Nr km", "Valoare / Discount / De plata", "Stare" };
	private final ReportTableModel2 tm = new ReportTableModel2(columnNames,
			AppUtils.newStringClassArray(columnNames.length), new FiseTableModel());
	private final JTable table = new JTable(tm);

	public ListaFisePanel(HotelAnvelopePanel parent) {
		this.parent = parent;
	}

	public void doStuff() {
		setLayout(new BorderLayout());
		JPanel filters = new JPanel();
		clientsModel.setItems(ClientManager.getInstance().getAllClients());
		LoggerFactory$1.replaceItemsForCombo(stari, FisaState.values(), true);
		Calendar c = Calendar.getInstance();
		// The default period covers the last year: start is the same moment one year back from
		// now, and stop is now.
		c.add(Calendar.YEAR, -1);
		start.setValue(c.getTime());
		stop.setValue(new Date());
		filters.add(new JLabel(InterfaceStrings.client));
		filters.add(clienti);
		filters.add(new JLabel("Stare"));
		filters.add(stari);
		filters.add(new JLabel("De la"));
		filters.add(start);
		filters.add(new JLabel("Pana la"));
		filters.add(stop);
		filters.add(new JLabel("Numar fisa"));
		filters.add(numarFisa);
		filters.add(new JLabel("Numar auto"));
		filters.add(numarAuto);
		JButton cauta = new JButton("Cauta");
		cauta.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reload();
			}
		});
		filters.add(cauta);
		add(filters, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		table.addMouseListener(new FiseTableMouseListener(this));
		addFocusListener(new ListaFiseFocusRefresher(this));
		// Two separate listener objects are registered with ClientManager, under the codes 41 and
		// 42; each holds this panel.
		ClientManager.getInstance().addListener(new ListaFiseReloadListener(this), 41);
		ClientManager.getInstance().addListener(new ListaFiseReloadListenerAlt(this), 42);
		reload();
	}

	/** Reloads the slips for the current filters; the stop day is included whole. */
	public void reload() {
		Hashtable filters = new Hashtable();
		Object client = clienti.getSelectedItem();
		// The client criterion is a Client id only when the combo's selection is an actual Client
		// object; free text typed into the combo, or no selection, sends -1.
		filters.put(LabelConstants.clientLabel, Integer.valueOf(client instanceof Client ? ((Client) client).getId() : -1));
		// A state code is sent only when anythingButAllSelected reports a specific state in the
		// combo; the "all" choice sends -1.
		filters.put(LabelConstants.statusLabel, Integer.valueOf(LoggerFactory$1.anythingButAllSelected(stari)
				? ((FisaState) stari.getSelectedItem()).state : -1));
		Date from = DateUtils.parseDate(start.getText(), DateFormats3.isoDateFormat);
		Date to = DateUtils.parseDate(stop.getText(), DateFormats3.isoDateFormat);
		// If either date field does not parse in the ISO format, reload returns at once and the
		// table keeps its previous rows, with no message to the user.
		if (from == null || to == null) {
			return;
		}
		filters.put(LabelConstants.startLabel, from);
		// The upper bound moves one whole day (86,400,000 ms) past the parsed stop date. A stop of
		// midnight on day D becomes midnight on D+1, so slips made at any hour of day D still fall
		// inside the period.
		filters.put(LabelConstants.stopLabel, new Date(to.getTime() + 24L * 3600 * 1000));
		String nr = numarFisa.getText().trim();
		// The slip number goes in only when the trimmed text is all digits, so letters or an empty
		// field add no criterion. A digit string beyond the int range still makes Integer.valueOf
		// throw NumberFormatException.
		if (nr.matches("\\d+")) {
			filters.put("Numar fisa", Integer.valueOf(nr));
		}
		// The car plate is always put under its key, untrimmed and possibly empty, unlike the slip
		// number.
		filters.put("Numar auto", numarAuto.getText());
		tm.setRows(HotelAnvelopeService.getInstance().searchFise(filters));
	}

	/**
	 * The static accessors let the listener classes reach the table model, the parent screen, the
	 * table, the panel itself (getListLoader) and the client model without those fields being
	 * public.
	 */
	public static ReportTableModel2 getTableModel(ListaFisePanel panel) {
		return panel.tm;
	}

	public static HotelAnvelopePanel getParentPanel(ListaFisePanel panel) {
		return panel.parent;
	}

	public static JTable getTable(ListaFisePanel panel) {
		return panel.table;
	}

	public static ListaFisePanel getListLoader(ListaFisePanel panel) {
		return panel;
	}

	public static FilterableListModel getClientSelector(ListaFisePanel panel) {
		return panel.clientsModel;
	}
}
