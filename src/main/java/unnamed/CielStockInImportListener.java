/*
 * Imports goods receipts exported from Ciel as a pipe-separated register file plus a transactions
 * file. Each register line is matched to a supplier by the fiscal code in column 4 and to a
 * warehouse by column 5. Its item lines are then read through a NirEntryImporter. If the derived
 * VAT rate has a record, a new reception document is numbered, added and given the totals from the
 * register line. Unlike the sales import, every line is considered, and date or column-count
 * errors skip just that line; any other exception rolls back the whole run, which shares the
 * importer's connection.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;

/**
 *
 * Importul intrarilor de marfa din Ciel
 *
 */
public final class CielStockInImportListener implements ActionListener {

	/**
	 * Parent component for all dialogs of this action.
	 */
	private JPanel panel;

	public CielStockInImportListener(JPanel panel) {
		this.panel = panel;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Export din Ciel (intrare marfa) , separator = | , fisier txt. Confirmati", "Continuam");
		if (confirmed) {
			final String borderouLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati borderoul de import marfa", "txt,csv");
			final String tranzactiiLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de tranzatii import marfa", "txt,csv");
			// A cancelled chooser for either file leaves the action without touching the database.
			if ((borderouLocation != null) && (tranzactiiLocation != null)) {
				// Holds the connection that all receptions of this run are written through.
				final NirEntryImporter importer = new NirEntryImporter();
				try {
					LineNumberReader lnr = new LineNumberReader(new FileReader(borderouLocation));
					String line = lnr.readLine();
					// Counts every line from 1 so logged line numbers match the register file.
					int lineNumber = 1;
					while (line != null) {
						// Columns used: 0 document number, 1 date, 4 supplier as name:fiscal code,
						// 5 warehouse, 11 to 13 quantity, purchase and value totals.
						final Vector fields = NumberParser.split(line, '|', ' ');
						final String docNumber = (String) fields.get(0);
						final String docDate = (String) fields.get(1);
						try {
							final Date dataDoc = DateFormats3.slashDateFormat.parse(docDate);
							final Timestamp dataDocTime = new Timestamp(dataDoc.getTime());
							//daca nu exista furnizorul trecem peste
							final String numeFurnizor = NumberParser.split( (String) fields.get(4), ':').get(0);
							// Only the trimmed part after the colon identifies the supplier.
							final String codFiscalFurnizor = NumberParser.split( (String) fields.get(4), ':').get(1).trim();
							final Client furnizor = ClientManager.getInstance().findClientByIdentifier(codFiscalFurnizor);
							if (furnizor == null) {
								AppLogger.logWarning(importer, "Linia: " + lineNumber + " Furnizorul " + codFiscalFurnizor + " nu a fost gasita . Linie ignorata");
							}
							else {
                                final String numeMagazie = (String) fields.get(5);
                                final Warehouse magazie = StockLogic.getInstance().getWarehouse(numeMagazie);
                                if (magazie == null) {
                                        AppLogger.logWarning(importer, "Linia: " + lineNumber + " Magazia " + numeMagazie + " nu a fost gasita . Linie ignorata");
                                }
                                else {
                                    final String cantitateStr = (String) fields.get(11);
                                    final String achizitieStr = (String) fields.get(12);
                                    final String valoareStr = (String) fields.get(13);
                                    // Thousands separators are removed first, e.g. "2,380.00"
                                    // becomes "2380.00".
                                    final String cantitate = cantitateStr.replaceAll(",", "");
                                    final String achizitie = achizitieStr.replaceAll(",", "");
                                    final String valoare = valoareStr.replaceAll(",", "");
                                    final double valoareNumber = NumberParser.parseDouble(valoare);
                                    final double cantitateNumber = NumberParser.parseDouble(cantitate);
                                    final double achizitieNumber = NumberParser.parseDouble(achizitie);
                                    // cota TVA dedusa din raportul coloanelor 13 si 11
                                    final double tvaNumber = ((valoareNumber / cantitateNumber) - 1.0d);
                                    // Item lines are read before the VAT check. They receive the
                                    // unrounded rate plus the configured tvaPercent, while only
                                    // the rounded rate is looked up below.
                                    final Vector items = importer.readNirEntries(tranzactiiLocation, docNumber, magazie , tvaNumber,
                                          TvaManager.getInstance().tvaPercent, codFiscalFurnizor);
                                    // Example: value 1190 over quantity 1000 gives 1.19 - 1 =
                                    // 0.19, which must equal a VAT record's rate after rounding to
                                    // two decimals.
                                    final double roundedTva = RoundingUtils.roundDecimals(tvaNumber, 2);
                                    final Tva tvaRecord = TvaManager.getInstance().findTvaByCota(roundedTva);
                                    
                                    if (tvaRecord != null)  {
                                        
                                        // A new reception number is drawn only for lines that
                                        // passed every check.
                                        final int nirDocId = NirManager.getInstance().nextNirNumber(-1, true, -1);
                                        // Adds the reception with the items, supplier and document
                                        // date and returns its id. The totals update needs that
                                        // id, so the two calls must stay in this order.
                                        final int nirReceptionId = NirManager.getInstance().addInvoiceNir(docNumber, "", dataDocTime, furnizor.getId(), nirDocId,
                                            items, false, new Vector(), true, -1, InvoiceType.Factura.tip, StockLogic.COMANDA_TYPE.EFECTUAT, dataDocTime);
                                        // Writes the register totals from columns 11 to 13 onto
                                        // the new reception; the first three amounts are passed as
                                        // zero.
                                        NirManager.getInstance().updateNirTotalsAndInvoice(nirReceptionId, 0.00d, 0.00d, 0.00d, cantitateNumber, achizitieNumber, valoareNumber);

                                    }
                                    else {
                                            AppLogger.logWarning(importer, ("Linia: " + lineNumber + " TVA " + roundedTva + " nu a fost gasit . Linie ignorata"));
                                    }
				}
					} }
						catch (ParseException pe) {
						 AppLogger.logException(importer, pe);
						// A malformed date skips only this line; the raw text is logged with its
						// number.
						AppLogger.logWarning(importer, "ParseException: Linia: " + lineNumber + ": " + line);
						}
						catch (java.lang.ArrayIndexOutOfBoundsException ie) {
						 AppLogger.logException(importer, ie);
						// A line with too few pipe-separated columns is skipped here instead of
						// failing the import.
						AppLogger.logWarning(importer, "ArrayIndexOutOfBoundsException: Linia: " + lineNumber + ": " + line);
						}
					line = lnr.readLine();
					lineNumber++;
				}
				// A single commit after the whole register writes all accepted receptions
				// together.
				importer.database.commit();
			} catch (Exception e1) {
				AppLogger.logException(importer, e1);
				try {
                                        // Rollback drops every reception added in this run; its
                                        // own failure is only logged.
                                        importer.database.rollback();
				} catch (SQLException sqle) {
                                 AppLogger.logException(importer, sqle);
				}
				LoggerFactory$1.okDialog(panel, "Import esuat", "Eroare");
				// Returns before the success dialog; the finally block still closes the
				// connection.
				return;
			}
			finally {
                            importer.database.close();
			}

			// The success dialog shows only when the import was committed.
			LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
		}
	}
    }
}
