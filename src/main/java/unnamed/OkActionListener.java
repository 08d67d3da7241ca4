/*
 * Handles OK in TemplateChooserDialog. It stores the combo's selection in selected only when it is
 * a ComboOption, then disposes the dialog either way.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener{
	private TemplateChooserDialog d;

	OkActionListener(TemplateChooserDialog d) {
		this.d=d;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		
	  	  Object selectedItem = this.d.clienti.getSelectedItem();
	  	  
		  if (selectedItem instanceof ComboOption) {
			  this.d.selected = (ComboOption)selectedItem;
		  }
		  		    
		d.dispose();
	}
	
}
