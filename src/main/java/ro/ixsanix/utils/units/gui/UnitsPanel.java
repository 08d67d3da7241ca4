/*
 * Supplies the units list screen on top of AbstractListPanel. It takes rows from UnitsManager,
 * builds a one-column table model and adds a bottom form with a text field and an add button wired
 * to UnitAddListener. The column title, the form label and the border title all come from the same
 * message formatted through AppUtils.formatMessage.
 */
package ro.ixsanix.utils.units.gui;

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

import unnamed.AppUtils;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.UnitsManager;
import unnamed.UnitsTableModel;
import unnamed.UnitAddListener;

public class UnitsPanel extends AbstractListPanel {

	private static String[] getUnitLabels() {
		return new String[] {AppUtils.formatMessage(InterfaceStrings.unitateMasura)};
	}
	
	@Override
	public final Vector createRows() {
	        return UnitsManager.getInstance().listUnits();
	}
	
	@Override
	public final ReportTableModel2 createTableModel() {
	        String[] columnNames = getUnitLabels();
	        // Sizing the class array from the label array keeps the column count in step; here
	        // that is one String column.
	        Class[] columnClasses = AppUtils.newStringClassArray(getUnitLabels().length);
	        
	        UnitsTableModel model = new UnitsTableModel();
	        ReportTableModel2 tableModel = new ReportTableModel2(columnNames, columnClasses, model);
	        
	        return tableModel;
	} 	
        
	@Override
	public final JPanel createBottomPanel() {
		
		JPanel dataPanel = new JPanel(new GridBagLayout());		
		
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;
	    constraints.gridheight = 1;
	    constraints.gridwidth = 1;
	    constraints.insets = new Insets(2, 0, 2,0);

	    // The three controls share row 0 at gridx 0, 1 and 2. GridBagLayout copies the reused
	    // constraints object on each add, so changing it afterwards is harmless.
	    constraints.gridx = 0;
	    constraints.gridy = 0;

	    JLabel label = new JLabel(AppUtils.formatMessage(InterfaceStrings.unitateMasura));	    
	    dataPanel.add(label, constraints);
	    
	    constraints.gridx++;	    
	    
	    JTextField labelText = new JTextField(10);
	    dataPanel.add(labelText, constraints);

	    constraints.gridx++;

	    JButton addButton = new JButton(InterfaceStrings.adauga);
	    UnitsPanel ref = this;
	    // ref and this are the same panel, so UnitAddListener gets it twice, along with the field
	    // that holds the new label.
	    addButton.addActionListener(new UnitAddListener(this, labelText, ref));
	    dataPanel.add(addButton, constraints);
	    
	    dataPanel.setBorder(new TitledBorder(AppUtils.formatMessage(InterfaceStrings.unitateMasura)));
		
		return dataPanel;
		
	}

	@Override
	public void doStuff() {		
        buildTable(false);
    }
		
}//end-of-class UnitsPanel
