/*
 * Builds the list screen for Tva records: rows come from TvaManager, and a bottom form edits one
 * record at a time. fillForm loads a selected Tva into the two text fields and remembers it as
 * editableTva. The save and delete listeners reach those fields and that object through the static
 * getters. createBottomPanel must run before fillForm, since it creates the text fields that
 * fillForm writes to.
 */
package ro.ixsanix.utils.tva;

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
import unnamed.TvaManager;
import unnamed.TvaSaveListener;
import unnamed.TvaDeleteListener;
import unnamed.TvaTableModel;

public class TvaPanel extends AbstractListPanel {

	private JTextField cotaText;
	private JTextField codText;
	private Tva editableTva;
	
	@Override
	public final Vector createRows() {
		return TvaManager.getInstance().listTvas();
	}
	
	@Override
	public final JPanel createBottomPanel() {		
		JPanel mainPanel = new JPanel(new GridBagLayout());		
		
		// One constraints object is reused for every cell. GridBagLayout keeps its own copy on
		// each add, so advancing gridx afterwards only affects the next component.
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;
	    constraints.gridheight = 1;
	    constraints.gridwidth = 1;
	    constraints.insets = new Insets(2, 0, 2,0);

	    // All controls sit in row 0, and gridx advances from 0 to 5: cota label, cota field, code
	    // label, code field, save button, delete button.
	    constraints.gridy = 0;
	    constraints.gridx = 0;

	    JLabel cotaLabel = new JLabel(InterfaceStrings.cotaTva);	    
	    mainPanel.add(cotaLabel, constraints);	    

	    constraints.gridx++;

	    cotaText = new JTextField(10);	        
	    mainPanel.add(cotaText, constraints);

	    constraints.gridx++;

	    JLabel codCasaLabel = new JLabel(InterfaceStrings.codCasaMarcat);
	    mainPanel.add(codCasaLabel, constraints);

	    constraints.gridx++;
        codText = new JTextField(10);	        
	    mainPanel.add(codText, constraints);	    

	    constraints.gridx++;

	    JButton saveButton = new JButton(InterfaceStrings.salveaza);
	    TvaPanel ref = this;
	    // ref is the same object as this, so the listener gets this panel in both positions.
	    saveButton.addActionListener(new TvaSaveListener(this, ref));
	    mainPanel.add(saveButton, constraints);
	    
	    constraints.gridx++;

	    JButton deleteButton = new JButton(InterfaceStrings.sterge);
	    deleteButton.addActionListener(new TvaDeleteListener(this, ref));
	    mainPanel.add(deleteButton, constraints);
	
		mainPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
		
		return mainPanel;
		
	}//end-of-createBottomPanel
	
	public final void fillForm(Tva nLabel) {
		String cotaString = "";
		String codCasa = "";
		// A null Tva empties both fields and also clears editableTva, because the assignment below
		// runs in every case.
		if (nLabel!=null){			
			cotaString = AppUtils.formatFixed(nLabel.getCota());
			codCasa = nLabel.getCodCasa();
		}		
		cotaText.setText(cotaString);
		codText.setText(codCasa);
		editableTva = nLabel;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		String[] columnNames = new String[] {InterfaceStrings.cotaTva, InterfaceStrings.codCasaMarcat};
		Class[] columnClasses = new Class[] {String.class, String.class, Boolean.class, String.class, String.class, Boolean.class};

		TvaTableModel tableModel = new TvaTableModel();

		ReportTableModel2 model = new ReportTableModel2(columnNames, columnClasses, tableModel);

		return model;
	}	

	@Override
	public void doStuff() {
	        buildTable(false);
	}

	public static JTextField getCotaText(TvaPanel panel) {
		return panel.cotaText;
	}

	public static JTextField getCodText(TvaPanel panel) {
		return panel.codText;
	}
	
	public static Tva getEditableTva(TvaPanel panel) {
		return panel.editableTva;
	}

    
}//end-of-class TvaPanel
