/*
 * Builds a tabbed module of six financial report panels. doStuff creates each panel, runs that
 * panel's own doStuff and adds it under its getName title. A loop then passes this panel's
 * userLogInterface to every tab and colours the tabs orange. The pane fills the whole panel
 * through one GridBag cell with BOTH fill and full weights. Nothing is built in construction, so
 * doStuff must run before the panel is shown.
 */
package ro.ixsanix.contabilitate.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;

import unnamed.AddressPicker;
import unnamed.Action;
import unnamed.LabelConstants;
import unnamed.ModulePanel;

public class FinanciarAdvancedPanel extends ModulePanel implements Action {
	private JTabbedPane _tabbedPane;
	
	@Override
	public void doStuff() {
		
		this.setLayout(new GridBagLayout());
		
//		 tabbed pane
		_tabbedPane = new JTabbedPane();
		
		ProfitFacturiReportPanel profitPanel = new ProfitFacturiReportPanel();
		profitPanel.doStuff();
		_tabbedPane.add(profitPanel, profitPanel.getName());

		InvoicedCollectedReport collectedReport = new InvoicedCollectedReport();
		collectedReport.doStuff();
		_tabbedPane.add(collectedReport, collectedReport.getName());

		InvoicedCollectedCategoriesReport categoriesReport = new InvoicedCollectedCategoriesReport();
		categoriesReport.doStuff();
		_tabbedPane.add(categoriesReport, categoriesReport.getName());
		
		AgedDebtorsReport agedDebtorsReport = new AgedDebtorsReport();
		agedDebtorsReport.doStuff();
		_tabbedPane.add(agedDebtorsReport, agedDebtorsReport.getName());

		ResumePanel resume = new ResumePanel();
		resume.doStuff();
		_tabbedPane.add(resume, resume.getName());
		
		SituatieParteneriReport situatieParteneri = new SituatieParteneriReport();
		situatieParteneri.doStuff();
		_tabbedPane.add(situatieParteneri, situatieParteneri.getName());
		// end tabbed pane
				
		int nbPages = _tabbedPane.getTabCount();
		
		// Runs after all tabs are added; the cast requires every tab to be a ModulePanel. Each tab
		// receives the reference userLogInterface holds at this moment, so a later reassignment
		// here does not reach the tabs.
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
