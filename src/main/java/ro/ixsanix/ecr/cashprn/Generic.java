/*
 * Turns a sale into command lines for an external cash-printer command: one line per item and one
 * per non-empty description message, then a closing line. The lines are queued together on
 * printingThread. loadConfig sets the port, the command prefix and the decimal point position.
 * isReady always returns false, and flush does nothing.
 */
package ro.ixsanix.ecr.cashprn;

import java.util.Properties;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.PaymentType;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.AbstractEcrPrinter;
import unnamed.Payment;
import unnamed.ReceiptData;

public class Generic extends AbstractEcrPrinter {

    private int ecrPort = 1;
    /**
     * When loadConfig runs, its missing-key default of 3 replaces this 2.
     */
    private int decimalPointPosition = 2;
    private String cashPrnCommand = "";

    @Override
    public final void loadConfig(Properties config) {
        super.loadConfig(config);

        // Integer.parseInt throws NumberFormatException for a non-numeric value.
        ecrPort = Integer.parseInt(config.getProperty("ecrPort", "1"));
        // A space is always appended, so the default "cashprn " ends with two spaces.
        cashPrnCommand = config.getProperty("cashPrnCommand", "cashprn ") + " ";
        decimalPointPosition = Integer.parseInt(config.getProperty("decimalPointPosition", "3"));
    }

    @Override
    public final void printReceipt(Vector<ReceiptData> items, double total, Vector<Payment> payments, final PaymentType payment, final Vector<String> desc, String note, int index, String someX, String someY, String someZ) {
        
        // A single payment without an ecr mapping aborts the whole receipt: a warning is logged
        // and nothing is queued.
        for(Payment paymentVar : payments)
        {
            if(!Validators.correctString(paymentVar.paymentType))
            {
                AppLogger.logWarning(this, "Tipul de plata : " + paymentVar.note + " nu are setat ecr mapping.");
                return;
            }
        }
        String receiptContent = "";

        for(ReceiptData receiptData : items) {
            // The dot is stripped from the formatted price, so "12.50" is sent as "1250".
            String formatPrice = AppUtils.formatCurrency(receiptData.ppuDupaDiscount).replace(".", "");
            // The fields are ';'-separated: 1, port, 1, code, department, the name padded to 12,
            // quantity, price, 0, decimal position, 1, VAT code.
            String line = cashPrnCommand + "1;" + ecrPort + ";1;" + receiptData.cod + ";" + receiptData.departament + ";" + NumberParser.pad(12, receiptData.product, Character.valueOf(' '), false) + ";" + AppUtils.formatFractional(receiptData.quantity) + ";" + formatPrice + ";0;" + decimalPointPosition + ";1;" + receiptData.codTva;
            receiptContent += line + "\r\n";
        }

        for (String msg : desc) {

            // Messages that Validators.correctString rejects are skipped. Valid ones are padded to
            // 16 characters and sent as type-2 lines.
            if (Validators.correctString(msg)) {
                String line_fiscal = cashPrnCommand + "2;" + ecrPort + ";1;" + NumberParser.pad(16, msg, Character.valueOf(' '), false);
                receiptContent += line_fiscal + "\r\n";
            }
        }      

        
        // This type-0 line comes after all item and message lines.
        String regimSTP = cashPrnCommand + "0;" + ecrPort + ";1";
        //scriem pe echipamentul fiscal
        receiptContent += regimSTP + "\r\n";

        // The full batch is logged at debug level before it is queued.
        AppLogger.logDebug(this, "Content bon fiscal : " + receiptContent );
        
        printingThread.addReceipt(receiptContent);
    }

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final void flush() {
		
	}
}
