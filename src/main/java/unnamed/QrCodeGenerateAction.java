/*
 * Collects the selected QrFig figures of the diagram and asks the user to confirm how many codes
 * will be made and how many go on each line. It then has OrderManager write the codes to a file
 * and shows the file name returned.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.presentation.Fig;

import ro.prinezo.utils.noarch.Validators;

// generare coduri QR
final class QrCodeGenerateAction implements ActionListener {
	
	// primeste doar panelul parinte, necesar pentru a lua contextul diagramei
	QrCodeGenerateAction(DiagramToolBar panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		// iteram peste figurile selectate si colectam codurile QR
		List<Fig> sel = panel.diagramPanel._graph.getEditor().getSelectionManager().getSelectedFigs();
		Vector<String> codes = new Vector<>();
		for (Fig fig : sel) {
			if (fig instanceof QrFig) {
				// adaugam la lista de coduri
				QrFig qr = (QrFig)fig;
				// Each code joins the diagram name and the figure's display name with ';'. For
				// example, diagram "Etaj1" and figure "M3" give "Etaj1;M3".
				codes.add(panel.diagramPanel.diagramName + ";" + qr.getDisplayName());
			}
		}
		// Confirmation is asked even when no selected figure is a QrFig, in which case the count
		// shown is 0.
		boolean confirm = LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Generam " + codes.size() + " coduri QR", InterfaceStrings.confirmare);
		if (confirm) {
			final String perLineStr = JOptionPane.showInputDialog(SwingUtils.mainFrame, "Numarul de coduri pe linie", "3");
			// Input that fails correctInteger shows an error, and nothing is generated.
			if (Validators.correctInteger(perLineStr)) {
				Integer perLine = Integer.parseInt(perLineStr);
				// cream fisierul
				String fileName = OrderManager.getInstance().generateQrCodes(codes, perLine);
				LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Fisierul de coduri a fost salvat la " + fileName, InterfaceStrings.succes);
			} else {
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
			}
		}
	}
	
	private DiagramToolBar panel;
}
