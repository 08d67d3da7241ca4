/*
 * Wraps a SimpleStocksReport and the editor that report owns in two tabs titled with each panel's
 * own name. The constructor builds everything, while doStuff only loads the report's data. The
 * static accessors and the chooser give helper listener classes access to the report, the tabs and
 * the editor.
 */
package ro.ixsanix.simplestocks.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import unnamed.ListActionHandler;
import unnamed.ModulePanel;
import unnamed.StockPanelRefreshListener;
import unnamed.StockPanelSaveListener;

/**
 * The simple stocks screen: the report tab and the editor tab.
 */
public class SimpleStocksPanel extends ModulePanel {

	private final JTabbedPane tabs = new JTabbedPane();
	private final SimpleStocksReport report = new SimpleStocksReport();
	/** Opens a chosen stock (with its warehouse and month) in the editor. */
	public final ListActionHandler chooser = new StockPanelSaveListener(this);

	public SimpleStocksPanel() {
		setLayout(new BorderLayout());
		setName("Stocuri simple");
		tabs.addTab(report.getName(), report);
		// The editor is not created here: it is the one the report built for itself, fetched
		// through the report's static accessor, so saving in it reloads this same report.
		tabs.addTab(SimpleStocksReport.getEditor(report).getName(), SimpleStocksReport.getEditor(report));
		JButton refresh = new JButton("Raport");
		final StockPanelRefreshListener refresher = new StockPanelRefreshListener(this);
		refresh.addActionListener(e -> refresher.refresh());
		add(refresh, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
	}

	@Override
	public void doStuff() {
		report.reload();
	}

	public static SimpleStocksReport getReport(SimpleStocksPanel p) { return p.report; }
	public static JTabbedPane getTabs(SimpleStocksPanel p) { return p.tabs; }
	public static SimpleStocksEditor getEditor(SimpleStocksPanel p) { return SimpleStocksReport.getEditor(p.report); }
}
