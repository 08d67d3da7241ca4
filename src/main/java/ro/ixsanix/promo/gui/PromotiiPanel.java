/*
 * Assembles the promotions screen as three tabs in a fixed order: the promotions list first, the
 * editor second, the instant prizes third. Each child is built and has its doStuff called before
 * it is added. The editor's action and the list's selection listener both hold this panel. They
 * reach the editor, the tabs and the list back through the static getters, which return null until
 * doStuff has run.
 */
package ro.ixsanix.promo.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import unnamed.ModulePanel;
import unnamed.ProductCatalog;
import unnamed.PromotiiPanelSelectListener;
import unnamed.PromotiiPanelTabListener;

/**
 * The promotions screen: the list of promotions, the editor (a double click in the list opens the
 * promotion there; after an update the list comes back), the clients' promotion cards and the
 * instant prizes.
 */
public class PromotiiPanel extends ModulePanel {
	private final JTabbedPane tabs = new JTabbedPane();
	private EditPromotionPanel editor;
	private PromotionsPanel list;

	@Override
	public void doStuff() {
		editor = new EditPromotionPanel(ProductCatalog.getInstance());
		editor.doStuff();
		editor.action = new PromotiiPanelTabListener(this);
		list = new PromotionsPanel(new PromotiiPanelSelectListener(this));
		list.doStuff();
		PremiiInstantPanel prizes = new PremiiInstantPanel();
		prizes.doStuff();
		tabs.add(list, "Promotii");
		tabs.add(editor, "Adauga/Modifica");
		tabs.add(prizes, "Premii instant");
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}

	public static EditPromotionPanel getEditor(PromotiiPanel panel) {
		return panel.editor;
	}

	public static JTabbedPane getTabs(PromotiiPanel panel) {
		return panel.tabs;
	}

	public static PromotionsPanel getList(PromotiiPanel panel) {
		return panel.list;
	}
}
