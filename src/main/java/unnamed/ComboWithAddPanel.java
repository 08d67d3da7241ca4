package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/*
 * Clasa comuna pentru a adauga combo-uri dinamice cu posibilitatea de
 * a adauga un element la combo
 */

public final class ComboWithAddPanel extends JPanel {
	
	public JComboBox combo;
	private JButton addButton;

	// permite adaugarea dinamica a unui element
	public ComboWithAddPanel(Resettable panel) {
		super();
		setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.insets = new Insets(2, 2, 2, 2);
	    gbc.gridheight = 1;
	    gbc.gridwidth = 1;
	    gbc.weighty = 0;
	    gbc.anchor = GridBagConstraints.CENTER;
	    gbc.fill = GridBagConstraints.HORIZONTAL;

	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    // Only the combo takes extra width; the button keeps its preferred size.
	    gbc.weightx = 1;
	        
	    combo = new JComboBox();
	    add(combo, gbc);

	    // The column is advanced twice, leaving column 1 empty between the combo and the button.
	    gbc.gridx++;
	    gbc.gridx++;
	    gbc.weightx = 0;

	    addButton = new JButton("+");
	    addButton.addActionListener(new AddButtonListener(panel));
	    add(addButton, gbc);
	}
}
