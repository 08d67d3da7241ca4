/*
 * Embeds the supplier invoice report for a single bank movement. The constructor keeps the
 * supplier and the movement, and createCustomParamsPanel adds a text pane below the inherited
 * parameters. doStuff needs that pane created first: it locks the supplier combo when a supplier
 * was given, shows the movement's toString text and loads the report.
 */
package ro.ixsanix.contabilitate.extrascont.gui;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.ixsanix.utils.Client;

import unnamed.Movement;

public class FacturiFurnizoriReportExtrasCont extends FacturiFurnizoriReport {

	private Client selectedFurnizor;
	private Movement bean;	
	private JTextPane detaliiPlataCurentaPane;
	public JDialog parent;
	
	public FacturiFurnizoriReportExtrasCont(final Client selectedFurnizor, final Movement bean) {		
		this.selectedFurnizor = selectedFurnizor;
		this.bean = bean;				
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel result = super.createCustomParamsPanel() ;
		
		detaliiPlataCurentaPane = new JTextPane();	
		result.add( detaliiPlataCurentaPane, 
				"span 2, grow, push, wrap" );				
		return result;
	}

	@Override
	public void doStuff() {
		super.doStuff();
		if ( selectedFurnizor != null ) {
			furnizoriCombo.setSelectedItem(selectedFurnizor);
			furnizoriCombo.setEditable(false);
		}
		detaliiPlataCurentaPane.setText( bean.toString() );
		loadReport();
	}

}
