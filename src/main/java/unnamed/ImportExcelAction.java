/*
 * Imports client promotions from an Excel file after the user confirms. The user picks an xls
 * file, and an ExcelImporter bound to the list's promotion service reads it. A success dialog
 * follows, then the card table is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import ro.ixsanix.promo.gui.PromotiiClientiList;

final class ImportExcelAction implements ActionListener
{
	private PromotionClientsImportPopupListener owner;

	ImportExcelAction(PromotionClientsImportPopupListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed( ActionEvent e)
	{
		if ( LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Importam promotii clienti din Excel ", InterfaceStrings.confirmare))
		{
			final String fileName = LoggerFactory$1.getLoadDialogLocation(SwingUtils.mainFrame, "Selectati fisierul de importat", "xls");
			// A cancelled file dialog returns null, which skips the import and the success dialog.
			if ( fileName != null)
			{
				final PromotionService db = PromotiiClientiList.getPromotionService(this.owner.list);
				final File initialFile = new File(fileName);
				final Vector missing = new Vector();
				new ExcelImporter(db, missing).onFileChosen(initialFile);
				LoggerFactory$1.okDialog( SwingUtils.mainFrame, "Import realizat cu succes", InterfaceStrings.succes);
			}
			// The refresh runs after any confirmation, even when no file was chosen.
			PromotiiClientiList.refreshCards(this.owner.list);
		}
	}
}
