/*
 * Builds a tabbed module of five report panels, each set up by its own doStuff before being added.
 * RegCasaPanel alone gets the fixed title "Registru casa" and the NirManager from the constructor,
 * while the rest are titled by getName. After all tabs exist, a loop copies userLogInterface to
 * each one and colours it orange. The pane then fills the panel through a single GridBag cell.
 */
package ro.ixsanix.contabilitate.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import unnamed.AddressPicker;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.NirManager;

public class FinanciarPanel extends ModulePanel implements Action {
	private JTabbedPane _tabbedPane;
	/**
	 * NirManager singleton, fetched once in the constructor and passed only to RegCasaPanel.
	 */
	private NirManager logic;
	
	public FinanciarPanel() {
		logic = NirManager.getInstance();
	}
	
	@Override
	public void doStuff() {
		this.setLayout(new GridBagLayout());
		
		// tabbed pane
		_tabbedPane = new JTabbedPane();
		
		RegCasaPanel regCasa = new RegCasaPanel(logic);
		regCasa.doStuff();
		_tabbedPane.add(regCasa, "Registru casa");
		
		FacturiFurnizoriReport facturiFurnRep = new FacturiFurnizoriReport();
		facturiFurnRep.doStuff();
		_tabbedPane.add(facturiFurnRep, facturiFurnRep.getName());

		FacturiClientiReport clientiReport = new FacturiClientiReport();
		clientiReport.doStuff();
		_tabbedPane.add(clientiReport, clientiReport.getName());

		IncasariClientiReport incasariReport = new IncasariClientiReport();
		incasariReport.doStuff();
		_tabbedPane.add(incasariReport, incasariReport.getName());

		PlatiFurnizoriReport platiFurnReport = new PlatiFurnizoriReport();
		platiFurnReport.doStuff();
		_tabbedPane.add(platiFurnReport, platiFurnReport.getName());
		// end tabbed pane
				
		int nbPages = _tabbedPane.getTabCount();
		
		// The cast assumes every tab is a ModulePanel; a tab added after this loop would not get
		// userLogInterface.
		for(int loopVar = 0; loopVar < nbPages; loopVar ++) {
			((ModulePanel)_tabbedPane.getComponentAt(loopVar)).userLogInterface = userLogInterface;					
			_tabbedPane.setBackgroundAt(loopVar, LabelConstants.orangeColor);
		}
		
		AddressPicker.addPirateModeListeners(_tabbedPane);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		
		this.add(_tabbedPane, constraints);
	}

	

	@Override
	public final void execute() {
	}
}
