/*
 * Builds the screen as two tabs. doStuff creates the slip list and the slip editor and hands each
 * one this panel, so they can reach each other through its public fields. It runs each child's own
 * doStuff before adding it, because the list builds its filters and table only there.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import unnamed.ModulePanel;

/**
 * The tyre hotel screen: the list of storage records and the record being edited. Opening a
 * record from the list shows it in the editor; closing it returns to the refreshed list.
 */
public class HotelAnvelopePanel extends ModulePanel {
	public JTabbedPane _tabbedPane;
	public ListaFisePanel fisePanel;
	public EditFisaPanel editFisaPanel;

	@Override
	public void doStuff() {
		_tabbedPane = new JTabbedPane();
		fisePanel = new ListaFisePanel(this);
		fisePanel.doStuff();
		editFisaPanel = new EditFisaPanel(this);
		editFisaPanel.doStuff();
		_tabbedPane.add(fisePanel, "Fise");
		_tabbedPane.add(editFisaPanel, "Fisa");
		setLayout(new BorderLayout());
		add(_tabbedPane, BorderLayout.CENTER);
	}
}
