/*
 * Supplies the tag list screen on top of AbstractListPanel. It builds a one-column table model,
 * takes its rows from TagRegistry and adds a bottom form whose add button is wired to
 * TagAddListener. doStuff builds the table through the base class.
 */
package ro.ixsanix.utils.tags.gui;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppUtils;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.TagRegistry;
import unnamed.TagTableModel;
import unnamed.TagAddListener;

public class TagsPanel extends AbstractListPanel {

	@Override
	public final ReportTableModel2 createTableModel() {
	        String[] columnNames = getTagLabels();
	        // The class array is sized from the label array, so the single label here gives one
	        // String column.
	        Class[] columnClasses = AppUtils.newStringClassArray(getTagLabels().length);
	        
	        TagTableModel model = new TagTableModel();
	        ReportTableModel2 tableModel = new ReportTableModel2(columnNames, columnClasses, model);
	        
	        return tableModel;
	}

	@Override
	public final JPanel createBottomPanel() {
		
		JPanel adaugaPanel = new JPanel(new MigLayout("fill"));
		
		JLabel label = new JLabel(InterfaceStrings.tags);
		adaugaPanel.add(label, "growx");
		
		JTextField tagName = new JTextField();
		adaugaPanel.add(tagName, "growx");
		
		JButton add = new JButton(InterfaceStrings.adauga);
		// The listener gets this panel in two argument positions, plus the text field the tag name
		// is typed into.
		add.addActionListener(new TagAddListener(this, tagName, this));
		adaugaPanel.add(add, "growx");		
		
		adaugaPanel.setBorder(new TitledBorder(InterfaceStrings.tags));		
		
		return adaugaPanel;
		
	}

	@Override
	public final Vector createRows() {
	        // The rows come straight from the registry's list, and this panel keeps no copy of its
	        // own.
	        return TagRegistry.getInstance().listTags();
	}

	private static String[] getTagLabels() {
		return new String[] {InterfaceStrings.tags};
	}

	@Override
	public void doStuff() {	        
	        buildTable(false);
	}

}//end-of-class TagsPanel
