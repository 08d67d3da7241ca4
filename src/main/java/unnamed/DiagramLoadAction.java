package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.tigris.gef.base.Editor;
import org.tigris.gef.presentation.Fig;

final class DiagramLoadAction implements ActionListener {
	
	// primeste doar panelul parinte, necesar pentru a lua contextul diagramei
	DiagramLoadAction(DiagramToolBar panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		String fileName = LoggerFactory$1.getLoadDialogLocation(null, "Selectati fisierul diagrama", "xml");
		if (fileName == null) {
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Fisier incorect", "Eroare!");
			return;
		}

		Frame frame = SwingUtils.getParentFrame(panel.diagramPanel);
		Editor editor = panel.diagramPanel._graph.getEditor();
		// citim figurile din fisier
		Vector<Fig> figs = LoggerFactory$1.getFigures(fileName, new DataInterface(panel.diagramPanel._graph, new FrameAwareListener(frame)));
		if (figs == null) {
			// citirea din fisier a esuat
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Diagrama invalida", "Incercati din nou");
			return;
		}

		// scoatem toate figurile din editor
		// mai intai colectam figurile in alt vector
		Vector<Fig> vec = new Vector<>();
		for (Fig fig : editor.getFigs()) {
			vec.add(fig);
		}
		// apoi le stergem
		for (Fig fig : vec) {
			editor.remove(fig);
		}
		
		// adaugam la editor toate figurile din vector
		LoggerFactory$1.addFigs(editor, figs);
		// The loaded figures are only in the editor; the user is asked to save.
		LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Salvati pentru incarcarea diagramei", InterfaceStrings.atentie);
	}
	
	private DiagramToolBar panel;
}
