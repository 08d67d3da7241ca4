/*
 * Imports sales invoices exported from Ciel as two pipe-separated text files: a register with one
 * invoice per line and a transactions file with the product lines. Each register line marked
 * Validat is checked in turn against clients, warehouses, agents and VAT rates. A line that fails
 * a lookup is logged and skipped. The rest become invoices through InvoiceLogic, with product
 * lines gathered by a FileImporter. All inserts share the importer's database connection and are
 * committed once at the end, so an unexpected exception rolls back every invoice of the run.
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
import ro.prinezo.utils.noarch.Validators;

/**
 *
 * Importul facturilor din Ciel
 *
 */

public final class CielSalesInvoiceImportListener implements ActionListener {

	/**
	 * Parent component for the confirm, file-chooser and result dialogs.
	 */
	private JPanel panel;

	public CielSalesInvoiceImportListener(JPanel panel) {
		this.panel = panel;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Export din Ciel (facturi vanzare) , separator = | , fisier txt. Confirmati", "Continuam");

		if (confirmed) {

			final String borderouLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati borderoul de facturi emise", "txt,csv");
			final String tranzactiiLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de tranzatii facturi emise", "txt,csv");

			// Cancelling either chooser gives a null path, and the action ends without importing
			// anything.
			if ((borderouLocation != null) && (tranzactiiLocation != null)) {

				// The importer owns the database connection used for the whole run; it is
				// committed, rolled back and closed below.
				final FileImporter importer = new FileImporter();

				try {
					LineNumberReader lnr = new LineNumberReader(new FileReader(borderouLocation));
					String line = lnr.readLine();
					// Counts physical lines from 1, including lines that are not Validat, so
					// warning numbers match the register file.
					int lineNumber = 1;
					while (line != null) {

						// A line with fewer columns than an index used below makes Vector.get
						// throw ArrayIndexOutOfBoundsException. That is not caught per line, so it
						// aborts and rolls back the whole import instead of skipping the line.
						final Vector fields = NumberParser.split(line, '|', ' ');

						final String status = (String) fields.get(2);

						// Only invoices with status Validat, in any letter case, are imported;
						// other lines are passed over without a warning.
						if (status.equalsIgnoreCase("Validat")) {

							final String docNumber = (String) fields.get(0);
							final int docNumberInt = AppUtils.parseIntLenient(docNumber);
							final String docDate = (String) fields.get(1);
							final String docDateDelivery = (String) fields.get(7);

							try {
								// Both dates use the slash format. A bad date throws
								// ParseException, which is caught per line below, so only that
								// invoice is lost.
								final Date dataDoc = DateFormats3.slashDateFormat.parse(docDate);
								final Date dataLivrare = DateFormats3.slashDateFormat.parse(docDateDelivery);
								final Timestamp dataDocTime = new Timestamp(dataDoc.getTime());
								final Timestamp dataLivrareTime = new Timestamp(dataLivrare.getTime());
								
								//daca nu exista clientul trecem peste
								final String clientDenumire = NumberParser.split( (String) fields.get(4), ':').get(1).trim();

								final Client client = ClientManager.getInstance().findClientByIdentifier(clientDenumire);
								if (client == null) {
									AppLogger.logWarning(importer, "Linia: " + lineNumber + " Clientul " + clientDenumire + " nu a fost gasit . Linie ignorata");
								}
								else {
									final String numeMagazie = (String) fields.get(5);
									final Warehouse magazie = StockLogic.getInstance().getWarehouse(numeMagazie);
									if (magazie == null) {
										AppLogger.logWarning(importer, "Linia: " + lineNumber + " Magazia " + numeMagazie + " nu a fost gasita . Linie ignorata");
									}
									else {

										final String codAgent = (String) fields.get(6);
										if (!Validators.correctString(codAgent)) {
											AppLogger.logWarning(importer, "Linia: " + lineNumber + " Agentul nespecificat. Linie ignorata");
										}
										else {
											final UserRecord user = UserService.getInstance().findUserByCard(codAgent);
											if (user == null) {
												AppLogger.logWarning(importer, "Linia: " + lineNumber + " Agentul " + codAgent + " nu a fost gasit. Linie ignorata");
											}
											else {
												final String cantitateStr =(String) fields.get(11);
												final String achizitieStr =(String) fields.get(12);
												final String valoareStr = (String) fields.get(13);
												// Commas are stripped as thousands separators before
												// parsing, e.g. "1,234.50" becomes "1234.50".
												final String cantitate = cantitateStr.replaceAll(",", "");
												final String achizitie = achizitieStr.replaceAll(",", "");
												final String valoare = valoareStr.replaceAll(",", "");
												final double valoareNumber = NumberParser.parseDouble(valoare);
												final double cantitateNumber = NumberParser.parseDouble(cantitate);
												final double achizitieNumber = NumberParser.parseDouble(achizitie);
												// cota TVA dedusa din raportul coloanelor 13 si 11
												final double tvaNumber = ((valoareNumber / cantitateNumber) - 1.0d);
												// Example: valoare 119.00 over cantitate 100.00
												// gives 1.19 - 1 = 0.19, which stays 0.19 after
												// rounding to two decimals. A cantitate of zero
												// yields Infinity or NaN, since double division does
												// not throw.
												final double roundedTva = RoundingUtils.roundDecimals(tvaNumber, 2);
												// The rounded rate must match an existing VAT
												// record, otherwise the invoice is skipped with a
												// warning.
												final Tva tvaRecord = TvaManager.getInstance().findTvaByCota(roundedTva);

												if (tvaRecord != null) {
													// Product lines come from the transactions file,
													// given this invoice's document number, warehouse,
													// rounded rate and client identifier.
													final Vector productLines = importer.importLines(tranzactiiLocation, docNumber,
														magazie, roundedTva, clientDenumire);

													// Totals from columns 11, 12 and 13 go into the
													// invoice header next to the product lines; the
													// document number is passed both as an int and as
													// its string form.
													InvoiceLogic.getInstance().insertInvoiceSafe(client.getId(), cantitateNumber, achizitieNumber, valoareNumber, "", docNumberInt, dataDocTime, productLines,
													 user.id, dataLivrareTime, 2, new Vector(), String.valueOf(docNumberInt), "", false,
														 2, -1, StockLogic.COMANDA_TYPE.EFECTUAT,"","");

												}
												else {
													AppLogger.logWarning(importer, ("Linia: " + lineNumber + " TVA " + roundedTva + " nu a fost gasit "
														+ ". Linie ignorata"));
												}

											}

										}

									}

								}

							}
							catch (ParseException pe) {
							 // Logs the bad date and continues with the next register line.
							 AppLogger.logException(importer, pe);
							}

						}
						line = lnr.readLine();
						lineNumber++;
					}
					// Commit happens only after every line has been read, so the run is one
					// transaction.
					importer.db.commit();
				} catch (Exception e1) {
					AppLogger.logException(importer, e1);
					try {
						// Undoes every invoice inserted before the failure; a failing rollback is
						// only logged.
						importer.db.rollback();
					} catch (SQLException sqle) {
						AppLogger.logException(importer, sqle);
					}
					LoggerFactory$1.okDialog(panel, "Import esuat", "Eroare");
					// Returning here skips the success dialog; the finally block still closes the
					// connection.
					return;
				}
				finally {
					importer.db.close();
				}

				// Shown only when the import was committed.
				LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
			}

		}
	}
}
