/*
 * A one-column Swing list of game tables whose rows come from the TableService singleton, the same
 * source MeseGui uses. doStuff builds the table and then attaches GameTableDeleteListener, which
 * needs the table to exist. The bottom panel has a name field and an add button. The button's
 * AddTableListener receives this panel twice (as panel and as Action) plus the text field.
 * getModel gives listeners access to the inherited model tm.
 */
package ro.ixsanix.jocuri.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AddTableListener;
import unnamed.Action;
import unnamed.TableInfoTableModel;
import unnamed.GameTableDeleteListener;
import unnamed.TableService;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.AppUtils;

public class JocuriEditTables extends AbstractListPanel implements Action{

	private static String[] getColumnNames(){
		return new String[]{InterfaceStrings.masa};
	}	

	/**
	 * Rows come from the shared TableService instance, so this list shows the same tables as
	 * MeseGui.
	 */
	public final Vector createRows() {
		return TableService.getInstance().getAllTables();
	}
	
	public void doStuff() {
		buildTable(false);
		table.addMouseListener(new GameTableDeleteListener(this));
	}

	public final ReportTableModel2 createTableModel() {
		// The column-class array is created with the same length as the column names (one), so the
		// model's names and types line up.
		return new ReportTableModel2(getColumnNames(),AppUtils.newStringClassArray(getColumnNames().length),new TableInfoTableModel());
	}

	public final JPanel createBottomPanel() {
		JPanel pane = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		
		c.insets = new Insets(2, 0, 2, 0);
		
		c.gridx = 0;
		c.gridy = 0;
		pane.add(new JLabel("Nume masa"), c);
		
		c.gridx++;
		JTextField label = new JTextField(10);
		pane.add(label, c);
		
		c.gridx++;
		JButton button = new JButton(InterfaceStrings.adauga);
		// The listener reads the typed name from this field when the button is pressed.
		button.addActionListener(new AddTableListener(this,label,this));
		pane.add(button, c);

		pane.setBorder(new TitledBorder("Adaugare masa"));
		
		return pane;		
	}

	/**
	 * Left empty; it exists to satisfy Action.
	 */
	public final void execute() {
		
	}
	
	public static ReportTableModel2 getModel(JocuriEditTables owner){
		return owner.tm;
	}

}
