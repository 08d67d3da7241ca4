/*
 * Sends one NIR line to the logic object's printNirLabels. The line is wrapped in a one-element
 * vector, and a count is asked for with 1 as the default. Only text that passes
 * Validators.correctInteger is parsed and printed, so entering 3 calls printNirLabels with toPrint
 * 3.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.prinezo.utils.noarch.Validators;

final class PrintLabelsActionListener implements ActionListener {
	private NirTableMouseListener owner;
	private NirEntryFull full;
	
	PrintLabelsActionListener(NirTableMouseListener owner, NirEntryFull full) {
		this.owner = owner;
		this.full = full;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Vector<NirEntryFull> selected = new Vector<NirEntryFull>();
		selected.add(full);
		String sNrEt = JOptionPane.showInputDialog(owner.owner, "Numar exemplare (RAFT) sau seturi (LOT)", "1");
		if (Validators.correctInteger(sNrEt)) {
			int toPrint = Integer.parseInt(sNrEt);
			EditNirPanel.getContaLogic(owner.panel).printNirLabels(owner.owner, selected, toPrint);
		}
	}
}
