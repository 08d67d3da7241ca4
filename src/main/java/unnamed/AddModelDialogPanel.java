/*
 * A form for entering a new tyre model. It lays out four labelled text fields in a two-column
 * grid: the maker, the profile, the load index and the speed index. Each label sits in column 0
 * and its field in column 1. The fields are package-visible so that the caller can read their text
 * once the dialog it is shown in returns.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Small panel shown in the dialog used to add a new tyre model.
 */
public final class AddModelDialogPanel extends JPanel{
	JTextField indiceViteza;
	JTextField producator;
	JTextField profil;
	JTextField indiceIncarcare;
	
	public AddModelDialogPanel(){
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		// One constraints object is reused for every add call. GridBagLayout copies the
		// constraints at each add, so changing gridx or gridy afterwards does not move components
		// that were already placed.
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.CENTER;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.insets.top = 2;
		gc.insets.bottom = 2;
		gc.insets.left = 0;
		gc.insets.right= 0;
		gc.weighty = 1;
		
		gc.gridx = 0;
		gc.gridy = 0;
		this.add(new JLabel("Producator / Marca"), gc );
		gc.gridx++;
		producator = new JTextField(20);
		this.add(producator, gc );
		// Each row ends by moving down one row and resetting the column to 0, so that the next
		// label starts at the left edge.
		gc.gridy++;
		gc.gridx = 0;
		
		this.add(new JLabel("Profil / Model"), gc);
		gc.gridx++;
		profil = new JTextField(20);
		this.add(profil, gc );
		gc.gridy++;
		gc.gridx = 0;
		
		this.add(new JLabel("Indice incarcare"), gc);
		gc.gridx++;
		indiceIncarcare = new JTextField(5);
		this.add(indiceIncarcare, gc );
		gc.gridy++;
		gc.gridx = 0;
		
		this.add(new JLabel("Indice viteza"), gc);
		gc.gridx++;
		indiceViteza = new JTextField(5);
		this.add(indiceViteza, gc );
	}
}
