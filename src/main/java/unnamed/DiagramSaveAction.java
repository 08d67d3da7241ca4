/*
 * Saves the figures of the diagram editor to an XML file chosen in a save dialog, and shows an
 * error dialog when saveFigures reports failure.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// salvare diagrama
final class DiagramSaveAction implements ActionListener {
	
	// primeste doar panelul parinte, necesar pentru a lua contextul diagramei
	DiagramSaveAction(DiagramToolBar panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		String fileName = LoggerFactory$1.getSaveDialogLocation(null, "Alegeti fisierul destinatie", "xml");
		// A null file name ends the action with no message, unlike a failed save.
		if (fileName == null) return;

		// salvam
		boolean success = LoggerFactory$1.saveFigures(fileName, panel.diagramPanel._graph.getEditor());
		if (!success) {
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Salvare esuata", "Eroare!");
		}
	}
	
	private DiagramToolBar panel;
}
