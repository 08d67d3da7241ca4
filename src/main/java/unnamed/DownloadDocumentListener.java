/*
 * Handles a download request for one ContractDocument. It looks up the stored file's id and title
 * by documentId, exports the file into a descarcari_from_db folder under the temp directory, then
 * reports the saved path and opens the file. All feedback goes through DownloadFeedback.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

final class DownloadDocumentListener implements ActionListener {
	private ContractDocument document;
	final HrDocumentMouseListener parent;

	DownloadDocumentListener(final HrDocumentMouseListener p, final ContractDocument d) {
		parent = p;
		document = d;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		final HrContractManager manager = HrContractManager.getInstance();
		final FileOperationCallback f = new DownloadFeedback(this);
		final Hashtable params = manager
				.getContractParams(document.documentId);
		final Integer dbId = (Integer) params.get("id");
		final String fileName = (String) params.get("title");

		// Needs a positive database id and a non-null title; otherwise only an error dialog
		// appears and nothing is written.
		if (dbId != null && dbId > 0 && fileName != null) {
			final String tempDir = FileHelper.getTempDir() + File.separator
					+ "descarcari_from_db";
			final File dir = new File(tempDir);
			// Creates the folder and any missing parents before the export writes into it.
			dir.mkdirs();
			final String outputFile = tempDir + File.separator + fileName;
			final File outputTmp = new File(outputFile);
			DocumentStorage.getInstance().exportFile(
					outputTmp, dbId);
			f.showMessage("Documentul a fost salvat la " + outputFile,
					"Factura salvata");
			f.openFile(outputTmp);
		} else {
			f.showError("Nu am gasit document asociat in baza de date",
					"Eroare");
		}
	}
}
