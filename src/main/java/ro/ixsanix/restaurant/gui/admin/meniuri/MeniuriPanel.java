/*
 * Lists all menus from OrderManager.getRawList() in a single-selection table with a String name
 * column and a Boolean active column, and opens a chosen record in the edit tab. The row list is
 * read in the constructor and again on each reload.
 */
package ro.ixsanix.restaurant.gui.admin.meniuri;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import unnamed.MenuRecord;
import unnamed.IntEventListener;
import unnamed.MeniuOpenListener;
import unnamed.MeniuriRefreshListener;
import unnamed.MeniuriTableModel;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ReportTableModel2;

public class MeniuriPanel extends ModulePanel {
	
    OrderManager logic = OrderManager.getInstance();
    /**
     * MeniuriHolderPanel sets this and parent after construction, and editeazaMeniu needs both.
     */
    AddMeniuPanel editPanel;
    JTabbedPane parent;
	private ReportTableModel2 _tableModel;
	private JTable _table;
	private IntEventListener meniuriListener = new MeniuriRefreshListener(this);
	
	public MeniuriPanel(){
		// Registered under event code 401, which differs from the edit panel's code 2.
		logic.addListener(meniuriListener, 401);
		String[] columnNames = new String[] { "Nume", "Activ"};
		_tableModel = new ReportTableModel2(
				columnNames, 
				new Class[] {String.class,Boolean.class},
				new MeniuriTableModel(this));
		_table = new JTable(_tableModel);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_table.addMouseListener(new MeniuOpenListener(this));
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		setLayout(new GridBagLayout());
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(2,2,2,2);
		add(new JScrollPane(_table), gridBagConstraints);
		_tableModel.setRows(logic.getRawList());
	}
	@Override
	public void doStuff() {
		
	}

	// deschide meniul selectat in tab-ul de editare
	public final void editeazaMeniu(MenuRecord meniu) {
		// The record is loaded before the tab switch, so the edit tab is already filled in when it
		// is shown.
		editPanel.setMeniuCurent(meniu);
		parent.setSelectedComponent(editPanel);
	}

	// Accessors used by the panel's listeners.

	public static void reload(MeniuriPanel panel) {
		panel._tableModel.setRows(panel.logic.getRawList());
	}

	public static JTable getTable(MeniuriPanel panel) {
		return panel._table;
	}

	public static MenuRecord getMenuAt(MeniuriPanel panel, int row) {
		// No row sorter is installed, so a row index from the table is also the index into the
		// model's data.
		return (MenuRecord) panel._tableModel.data.elementAt(row);
	}
}
