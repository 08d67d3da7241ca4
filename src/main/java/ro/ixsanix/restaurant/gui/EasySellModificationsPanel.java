/*
 * Builds a tabbed screen for editing prices, categories, sections, payment types and VAT when
 * doStuff runs. Each sub-panel except the prices report is initialised with its own doStuff before
 * being added. Afterwards the panel's userLogInterface is handed to every tab. execute forwards
 * only to the categories panel. The static getters expose the payment type and VAT panels to other
 * classes.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;
import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tva.TvaPanel;

import unnamed.Action;
import unnamed.ClientManager;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.PromotionService;
import unnamed.TipPlataAction;
import unnamed.TvaAction;

public class EasySellModificationsPanel extends ModulePanel implements Action {

	/**
	 * All of these stay null until doStuff creates them.
	 */
	private JTabbedPane _tabbedPane = null;
	private CategoriesPanel subcategoriesPanel = null;
	private PricesReport _pricesPanel = null;
	private TipPlataPanel tipPlataPanel;
	private SectiiPanel sectiiPanel;
	private TvaPanel tvaPanel;
	
	@Override
	public void doStuff() {
		_tabbedPane = new JTabbedPane();

		// The prices report is added as constructed, without a doStuff call here.
		_pricesPanel = new PricesReport();
		_tabbedPane.add("Preturi", _pricesPanel);

		subcategoriesPanel = new CategoriesPanel();
		subcategoriesPanel.doStuff();
		_tabbedPane.add("Categorii", subcategoriesPanel);

		sectiiPanel = new SectiiPanel(false);
		sectiiPanel.doStuff();
		_tabbedPane.add("Sectii", sectiiPanel);

		tipPlataPanel = new TipPlataPanel();
		// The promotion and account services are set before doStuff so they are in place when it
		// runs.
		tipPlataPanel.promoInterface = PromotionService.getInstance();
		tipPlataPanel.conturiInterface = ClientManager.getInstance();
		
		tipPlataPanel.doStuff();
		// The action is attached after initialisation and is given this panel.
		tipPlataPanel.action = new TipPlataAction(this);
		_tabbedPane.add("Tipuri de plata", tipPlataPanel);

		tvaPanel = new TvaPanel();
		tvaPanel.doStuff();
		tvaPanel.action = new TvaAction(this);
		_tabbedPane.add(InterfaceStrings.tva, tvaPanel);
		
		// This runs after every sub-panel's doStuff, so those calls ran before the log interface
		// was assigned here.
		for (int i = 0, len = _tabbedPane.getTabCount(); i < len; i++) { 
			((ModulePanel)_tabbedPane.getComponentAt(i) ).userLogInterface = this.userLogInterface;
		}
		
		setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);

		this.add(_tabbedPane, gridBagConstraints);
	}
	
	@Override
	public final void execute() {
		// Only the categories tab is refreshed; the other tabs are left as they are.
		subcategoriesPanel.execute();
	}
	
	//Getters
	
	public static TipPlataPanel getTipPlataPanel(EasySellModificationsPanel instance) {
		return instance.tipPlataPanel;
	}
	
	public static TvaPanel getTvaPanel(EasySellModificationsPanel instance) {
		return instance.tvaPanel;
	}
	
}//class EasySellModificationsPanel
