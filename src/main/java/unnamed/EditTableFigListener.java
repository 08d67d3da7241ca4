/*
 * Edits a diagram table figure. It casts the Fig to QrFig and shows an ItemDialog prefilled with
 * the name, details, seat count and virtual flag. It then copies the answers back and calls damage
 * so the figure is redrawn.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.tigris.gef.presentation.Fig;

import ro.prinezo.utils.noarch.Validators;

/**
 * Pop-up "modify" on a diagram table: edits its name, seats, virtual flag and details.
 */
final class EditTableFigListener implements ActionListener {
	private final Fig fig;

	EditTableFigListener(Fig fig) {
		this.fig = fig;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		QrFig table = (QrFig) fig;
		ItemDialog dialog = new ItemDialog(table.getDisplayName(), table.getDisplayName(), InterfaceStrings.denumire,
				table.getFullDetails() != null ? table.getFullDetails() : "", table.getLocationCount(), table.isVirtual(),
				InterfaceStrings.modifica);
		// A null input leaves the figure unchanged.
		if (dialog.input == null)
			return;
		table.setNodeName(dialog.input);
		// A seat count that is not a valid integer keeps the old count. The name, virtual flag and
		// details are always written once input is non-null.
		if (Validators.correctInteger(dialog.newNrLocuri))
			table.setNrLocs(Integer.parseInt(dialog.newNrLocuri));
		table.setVirtual(dialog.virtuala);
		table.setFullDetails(dialog.detalii);
		table.setDetails(dialog.detalii);
		fig.damage();
	}
}
