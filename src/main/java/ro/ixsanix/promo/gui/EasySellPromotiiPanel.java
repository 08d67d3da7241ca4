/*
 * Builds two tabs, the promotion list and the add/modify editor, when doStuff runs, with the
 * editor working over the shared product catalog. The editor's action is a ShowTabListener and the
 * list gets a SelectPromotionListener, both given this panel. They reach the editor, the list and
 * the tabs through the static getters. The editor and list getters return null until doStuff has
 * run.
 */
package ro.ixsanix.promo.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import unnamed.ModulePanel;
import unnamed.ProductCatalog;
import unnamed.SelectPromotionListener;
import unnamed.ShowTabListener;

/**
 * The promotions screen of the shop editions: the list and the editor only.
 */
public class EasySellPromotiiPanel extends ModulePanel {
	private final JTabbedPane tabbedPane = new JTabbedPane();
	private EditPromotionPanel editPanel;
	private PromotionsPanel listPanel;

	@Override
	public void doStuff() {
		editPanel = new EditPromotionPanel(ProductCatalog.getInstance());
		editPanel.doStuff();
		editPanel.action = new ShowTabListener(this);
		listPanel = new PromotionsPanel(new SelectPromotionListener(this));
		listPanel.doStuff();
		tabbedPane.add(listPanel, "Promotii");
		tabbedPane.add(editPanel, "Adauga/Modifica");
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	public static EditPromotionPanel getEditPanel(EasySellPromotiiPanel panel) {
		return panel.editPanel;
	}

	public static JTabbedPane getTabbedPane(EasySellPromotiiPanel panel) {
		return panel.tabbedPane;
	}

	public static PromotionsPanel getListPanel(EasySellPromotiiPanel panel) {
		return panel.listPanel;
	}
}
