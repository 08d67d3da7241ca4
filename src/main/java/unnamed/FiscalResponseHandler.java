/*
 * Interprets each fiscal printer response by its concrete type and updates the shared
 * FiscalWireThread: receipt state, the sentinel amount still uncovered, the command queue, the
 * current receipt and the logger. The pending total and sale vectors are shared with the caller.
 * Commands the printer accepts are removed from them, and follow-up totals are inserted at the
 * front of the command queue so they run next. A CRC error on total, sale and receipt-open replies
 * becomes a FiscalPrinterException with RECOVERY state. A rejected close while money is still
 * uncovered raises SYNTAX_ERROR.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportX2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportZ2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Sale2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.Total2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;

final class FiscalResponseHandler extends ResponseHandler {

	/**
	 * The same instance the superclass stores as controller.
	 */
	private FiscalWireThread printer;

	/**
	 * Shared with the caller; an entry leaves these vectors only once the printer confirms it or a
	 * retry replaces it.
	 */
	private Vector pendingTotals;
	private Vector pendingSales;
	
	FiscalResponseHandler(FiscalWireThread printer, Vector pendingTotals, Vector pendingSales) {
		super(printer);
		this.printer = printer;
		this.pendingTotals =pendingTotals;
		this.pendingSales =pendingSales;
	}

	@Override
	final void processResponse(Response2018 response, BaseResponse baseResponse, Command2018 command) throws FiscalPrinterException, java.io.IOException {

		System.out.println("response : " + baseResponse);

		// Branches are tried in order; a response of any other type is only printed.
		if (baseResponse instanceof ReceiptTotalResponse) {

			if (response.isCrcError())
				throw new FiscalPrinterException(PrinterState.RECOVERY);

			ReceiptTotalResponse receiptTotal = (ReceiptTotalResponse) baseResponse;

			// Code "0" means the receipt opened. The sentinel starts at Double.MAX_VALUE until a
			// total reply reports the real remaining amount.
			if (receiptTotal.errorCode.equals("0")) {
				FiscalWireThread.resetReceiptState(printer);

				printer.logger
						.translateOpeningFiscalReceipt(receiptTotal);

				printer.sentinelAmount = Double.MAX_VALUE;

			} else
				throw new FiscalPrinterException(PrinterState.FISCAL_RECEIPT_COULD_NOT_BE_OPENED);

		} else if (baseResponse instanceof TotalResponse) {

			if (response.isCrcError())
				throw new FiscalPrinterException(PrinterState.RECOVERY);

			TotalResponse totalResponse = (TotalResponse) baseResponse;
			ErrorCode error = totalResponse.response;

			// A null code means the total was accepted, and the reply's amount becomes the new
			// sentinel.
			if (error == null) {

				Total2018 total = (Total2018) command;
				pendingTotals.remove(total);

				printer.sentinelAmount = totalResponse.amount;


				// When an amount remains, no totals are pending and the amount is within
				// getMaxAmount, a closing total for exactly that amount is queued first. For
				// example, 12.50 remaining with an empty list and a maximum of 1000 queues
				// Total2018('0', 12.50, maxCorrections).
				if (printer.sentinelAmount > 0
						&& pendingTotals.size() == 0
						&& printer.sentinelAmount <= printer
								.getMaxAmount()) {


					Total2018 total2 = new Total2018(
							'0', Double.valueOf(printer.sentinelAmount),
							printer.maxCorrections);

					printer.commandQueue.add(0,
							total2);
				}

			} else {

				printer.logger.addLog("Err Total "
						+ error.errorCode + " ("
						+ error.roText + ")");

				// Retry path: while increaseCorrections allows it, the amount is lowered by 0.01
				// and the same command goes back to the front of the queue. For example, 10.00
				// rejected becomes 9.99, then 9.98, until the counter refuses.
				if (error == ErrorCode.TIP_PLATA_FARA_REST_SI_SUMA_MAI_MARE) {


					Total2018 total = (Total2018) command;

					if ( total.increaseCorrections()) {
						
						double newSum = total.getSumAmount() - 0.01d;
						total.setSumAmount(newSum); 

						printer
								.commandQueue.add(0,
										total);

						// Removed from pending so the retry does not keep the automatic total
						// above blocked, since that needs an empty list.
						pendingTotals.remove(total);
					}

				} else if (error == ErrorCode._111050_PLATA_NEINITIATA) {
				
					// This error is only logged; there is no retry or exception.
					printer.logger.addLog(error.roText);
				}
				
			}
		} else if (baseResponse instanceof CodeResponse) {

			if (response.isCrcError())
				throw new FiscalPrinterException(PrinterState.RECOVERY);

			CodeResponse codeResponse = (CodeResponse) baseResponse;
			String error = codeResponse.message;

			// A null message means the sale was accepted and leaves the pending list; on error it
			// stays there.
			if (error == null) {

				Sale2018 sale = (Sale2018) command;


				pendingSales.remove(sale);
			}

		} else if (baseResponse instanceof FiscalReceiptResponse) {

			FiscalReceiptResponse fiscalReceipt = (FiscalReceiptResponse) baseResponse;

			// On a CRC error the open receipt is closed instead of throwing, and the reply is not
			// examined further.
			if (response.isCrcError()) {


				printer.closeOpenReceipt();
				return;
			}

			if (fiscalReceipt.approved) {

				printer.currentBon.setNrBonFiscal(fiscalReceipt.number);
				printer.logger
						.translateClosingFiscalReceipt(fiscalReceipt);


			} else {

				// A rejected close while READY with an amount still uncovered counts as a
				// malformed receipt. The error count is forced to Integer.MAX_VALUE and
				// SYNTAX_ERROR is thrown. Any other rejection changes nothing.
				if (printer.state == PrinterState.READY
						&& printer.sentinelAmount > 0d) {


					printer.logger
							.addLogFileAndScreen("Inchidere Bon fiscal esuata , valoare neacoperita = "
									+ printer.sentinelAmount
									+ ". Cel mai probabil bon eronat! ( Syntax Error )");

					printer.currentBon
							.setErrorCount(Integer.MAX_VALUE);

					throw new FiscalPrinterException(
							PrinterState.SYNTAX_ERROR);
				}

			}

		} else if (baseResponse instanceof ReceiptResponse) {

			printer.handleXmlResponse(
					(ReceiptResponse) baseResponse, command);

		} else if (baseResponse instanceof ReadingDateResponse) {

			ReadingDateResponse dateResponse = (ReadingDateResponse) baseResponse;

			printer.logger
					.translateGetDateRaspuns(dateResponse);

		} else if (baseResponse instanceof Raport) {

			Raport raport = (Raport) baseResponse;

			// One response type serves both reports: X reports are flagged, and a Z report sends
			// the printer back to INITIAL_TESTS.
			if (command instanceof RaportX2018) {

				raport.setX(true);

			} else if (command instanceof RaportZ2018) {

				printer.state = PrinterState.INITIAL_TESTS;
			}

			printer.logger.translateRaportRaspuns(raport);

		} else if (baseResponse instanceof DebitCreditResponse) {

			printer.logger
					.translateDebitingCrediting((DebitCreditResponse) baseResponse);

		} else if (baseResponse instanceof DepartmentReportResponse) {

			printer.logger.translateDepartmentReport((DepartmentReportResponse)baseResponse);
		}

	}
}
