/*
 * Holds a report tab and an editor tab, both created with the panel. The constructor wires each
 * subpanel's action to a listener holding this panel, doStuff builds the two subpanels, and the
 * static getters expose the tab strip and both subpanels to code holding this panel.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import unnamed.ModulePanel;
import unnamed.ProductionEditListener;
import unnamed.ProductionTabListener;

/**
 * The production screen: the production report tab and the production editor tab. Choosing a
 * production in the report opens it in the editor.
 */
public class ProductiePanel extends ModulePanel {

	private final JTabbedPane tabs = new JTabbedPane();
	private final RaportProductiePanel report = new RaportProductiePanel();
	private final AddProductiePanel editor = new AddProductiePanel();

	public ProductiePanel() {
		setLayout(new BorderLayout());
		report.action = new ProductionEditListener(this);
		editor.action = new ProductionTabListener(this);
		// The report's tab title comes from its getName(), which is "Raport productie".
		tabs.addTab(report.getName(), report);
		tabs.addTab("Productie", editor);
		add(tabs, BorderLayout.CENTER);
	}

	@Override
	public void doStuff() {
		report.doStuff();
		editor.doStuff();
	}

	public static JTabbedPane getTabs(ProductiePanel p) { return p.tabs; }
	public static AddProductiePanel getEditor(ProductiePanel p) { return p.editor; }
	public static RaportProductiePanel getReport(ProductiePanel p) { return p.report; }
}
