/*
 * Lets the pop-up remove a diagram fig once the operator confirms.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.tigris.gef.presentation.Fig;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * Pop-up "delete" on a diagram table: after confirmation the fig leaves the diagram.
 */
final class DeleteTableFigListener implements ActionListener {
	private final Fig fig;

	DeleteTableFigListener(Fig fig) {
		this.fig = fig;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only a QrFig has a display name to show; for any other fig the prompt shows the delete
		// word alone.
		String name = fig instanceof QrFig ? ((QrFig) fig).getDisplayName() : "";
		if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, InterfaceStrings.sterge + " " + name,
				InterfaceStrings.confirmare))
			fig.deleteFromModel();
	}
}
