/*
 * Builds and shows a dialog whose searchable combo lists the templates DocumentGenerator returns
 * for a document type. Row 0 holds the label and the combo, and row 1 holds OK and Cancel. Each
 * button's listener receives this dialog, and OK copies a ComboOption choice into selected.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

/**Dialog cu care se alege template-ul documentului
 * 
 */
public final class TemplateChooserDialog extends BaseDialog {
	
	AutoCompleteComboBox clienti;
	private FilterableListModel clientsComboModel;
	/**
	 * Null until OK is pressed while a ComboOption is chosen.
	 */
	public ComboOption selected;
	
	public TemplateChooserDialog(String tipDoc) {
		this(DocumentGenerator.getTemplates(tipDoc));
	}

	private TemplateChooserDialog(final Vector<ComboOption> items) {
		super("Alegeti template-ul");
		
		GridBagConstraints gbc;
		
		TemplateChooserDialog thz = this;
		
		thz.setLayout(new GridBagLayout());

		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;

		gbc.gridx = 0;
		gbc.gridy = 0;
		// These zero weights replace the 1s set above, so no cell takes extra space when the
		// dialog grows.
		gbc.weightx = 0;
		gbc.weighty = 0;
		
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Cancel");
		
		gbc.gridx = 0;
		gbc.gridy=0;
		thz.add(new JLabel("Document"), gbc);
		gbc.gridx++;
		thz.clientsComboModel=new FilterableListModel(items);
		thz.clienti=new AutoCompleteComboBox(thz.clientsComboModel, true);
		thz.clienti.xcomboSearchMinCharsLocal=0;
		thz.clienti.setPrototypeDisplayValue("111111111111111111111111111111111");
		thz.add(thz.clienti, gbc);
		
		gbc.gridy++;
		gbc.gridx = 0;
		thz.add(okButton, gbc);
		okButton.addActionListener(new OkActionListener(thz));
		gbc.gridx++;
		thz.add(cancelButton, gbc);
		cancelButton.addActionListener(new TemplateChooserCancelListener(thz));
		
		// All components and listeners are in place before the dialog is packed, sized and made
		// visible.
		thz.pack();
		thz.setScreenRatio(2.0D, 2.0D);
		thz.setVisible(true);
	}

}
