package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.nomenclatura.gui.SectiiPanel;

/**
 * Elementul de menu pentru modificare sectie
 * 
 * 
 */
final class SectiiMenuItemListener implements ActionListener {
	/**
	 * Instanta listenerului principal al tabelei
	 */
	private SectiiTableMouseListener owner;
	/**
	 * Instanta sectiei care se modifica
	 */
	private Sectie sectie;
	/**
	 * Instanta meniului
	 */
	private JPopupMenu menu;
	/**
	 * Constructor
	 * 
	 * @param owner2
	 * @param sectie2
	 * @param menu2
	 */
	SectiiMenuItemListener(final SectiiTableMouseListener owner2, final Sectie sectie2,
			final JPopupMenu menu2) {
		owner = owner2;
		sectie = sectie2;
		menu = menu2;
	}
	/**
	 * Metoda rescrisa pentru interfata {@link ActionListener}
	 * Incarca sectia in formular pentru modificare
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Loading the section sets it as the edit target, so the next save updates it instead of
		// inserting.
		SectiiPanel.populateForm(owner.sectiiPanel, sectie);
		// The menu is hidden by hand after the item runs.
		menu.setVisible(false);
	}
}
