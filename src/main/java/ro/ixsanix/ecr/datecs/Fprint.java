/*
 * Builds the text command script for one fiscal receipt or cash movement and hands it to the
 * inherited printingThread. Each line starts with a one-letter code and a fixed placeholder field,
 * followed by semicolon-separated values. A receipt holds an optional user line, one sale line per
 * product with optional per-product discount lines, an ad line, an optional global discount and
 * the payment lines. The discount mode chosen by loadConfig decides whether sale lines carry the
 * original or the discounted unit price.
 */
package ro.ixsanix.ecr.datecs;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AbstractEcrPrinter;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.NumberParser;
import unnamed.Payment;
import unnamed.PaymentType;
import unnamed.ReceiptData;
import unnamed.RoundingUtils;
import unnamed.StringUtils;

public class Fprint extends AbstractEcrPrinter {

    private boolean discountGlobal;
    private boolean discountLaProdus;

    @Override
    public final void loadConfig(Properties config) {
        super.loadConfig(config);
        discountGlobal = Boolean.parseBoolean(config.getProperty("discountGlobal", "false"));
        discountLaProdus = Boolean.parseBoolean(config.getProperty("discountLaProdus", "false"));
        // Per-product discount wins: with both flags set, only per-product discount lines are
        // emitted.
        if (discountLaProdus) {
            discountGlobal = false;
        }
    }

    @Override
    public final void printReceipt(Vector protocol, double total, Vector paymentList,
            PaymentType paymentType, Vector ads,
            String bonId, int orderId, String UserName, String HtmlNotice, String mainFramePeer) {
        String fiscalContent = "";
        if (StringUtils.hasText(UserName)) {
            fiscalContent += "K,1,______,_,__;" + UserName + ";\n";
        }
        Iterator it = protocol.iterator();
        ReceiptData prod;
        double totalGlobalDiscount = 0;
        while (it.hasNext()) {
            String productContent = "S,1,______,_,__;";
            prod = (ReceiptData) it.next();
            String product = prod.product.toUpperCase();
            // The product name is uppercased and passed through NumberParser.pad with width 72
            // before being written as the second field.
            productContent += NumberParser.pad(72, product, null, false) + ";";
            double quantity = prod.quantity;
            // In either discount mode the sale is printed at the original price and the difference
            // goes on separate discount lines; otherwise the discounted price is printed.
            double ppu = (discountGlobal || discountLaProdus) ? prod.ppuOriginal : prod.ppuDupaDiscount;
            productContent += AppUtils.formatCurrency(ppu) + ";";
            productContent += AppUtils.formatDefault(quantity) + ";";
            String group = prod.departament;
            productContent += group + ";";
            productContent += formatGroup(prod) + ";";
            String tva = prod.codTva;
            // The VAT field is omitted entirely, not left empty, when codTva fails
            // Validators.correctString, so the fields after it move one position left.
            if (Validators.correctString(tva)) {
                productContent += tva + ";";
            }
            productContent += "0;0;";
            String um = prod.unitateMasura;
            productContent += um + ";";
            fiscalContent += productContent + "\n";
            // The line discount is rounded half up to two decimals, e.g. original 10.00,
            // discounted 8.00 and quantity 1.5 give 3.00; a negative value means the discounted
            // price is above the original.
            double totalProdusDiscount = RoundingUtils.roundHalfUp((prod.ppuOriginal - prod.ppuDupaDiscount) * prod.quantity, 2);
            if (discountLaProdus && totalProdusDiscount != 0) {
                // Positive differences use code 3; negative ones use code 2 with the absolute
                // amount.
                char sign = '3';
                double discProd = totalProdusDiscount;
                if (totalProdusDiscount < 0) {
                    sign = '2';
                    discProd = Math.abs(discProd);
                }
                fiscalContent += "C,1,______,_,__;" + sign + ";" + AppUtils.formatCurrency(discProd) + ";;;;\n";
            }
            // Summed in every mode, but emitted only when discountGlobal is on.
            totalGlobalDiscount += totalProdusDiscount;
        }
        // All ads share one P line: each piece returned by NumberParser.splitText(ad, 16) becomes
        // its own field, and the line closes with three empty fields.
        if (ads.size() > 0) {
            fiscalContent += "P,1,______,_,__;";
        }
        for (int i = 0; i < ads.size(); i++) {
            String add = (String) ads.elementAt(i);
            add = add.toUpperCase();
            String add2[] = NumberParser.splitText(add, 16);
            for (String elem : add2) {
                String line = elem;
                fiscalContent += line + ";";
            }
        }
        if (ads.size() > 0) {
            fiscalContent += ";;;\n";
        }
        // Global mode emits an L line, then one C line with the summed difference of all products,
        // signed as for per-product lines.
        if (discountGlobal && totalGlobalDiscount != 0) {
            fiscalContent += "L,1,______,_,__;4;;;;;\n";
            char sign = '3';
            double discGlobal = totalGlobalDiscount;
            if (totalGlobalDiscount < 0) {
                sign = '2';
                discGlobal = Math.abs(discGlobal);
            }
            fiscalContent += "C,1,______,_,__;" + sign + ";" + AppUtils.formatCurrency(discGlobal) + ";;;;\n";
        }
        if (paymentList != null && paymentList.size() != 0) {
            Payment el;
            double platit = 0.0;
            for (Iterator i = paymentList.iterator(); i.hasNext();) {
                el = (Payment) i.next();
                double contor = el.amount;
                fiscalContent += "T,1,______,_,__;" + el.paymentType + ";" + AppUtils.formatCurrency(contor) + ";;;;\n";
                platit += contor;
            }
            // When recorded payments fall short, e.g. a total of 50.00 with 20.00 paid, a bare T
            // line with no type or amount is appended; with no payments at all, that bare line is
            // the only payment line.
            if (platit < total) {
                fiscalContent += "T,1,______,_,__;\n";
            }
        } else {
            fiscalContent += "T,1,______,_,__;\n";
        }
        printingThread.addReceipt(fiscalContent);
        AppLogger.logDebug(this, "Content bon fiscal : " + fiscalContent);
    }

    @Override
    public final void cashMovement(double total, String op) {
        char sign;
        // Positive amounts use code 0 and negative ones code 1 with the absolute value; zero
        // queues nothing.
        if (total > 0) {
            sign = '0';
        } else if (total < 0) {
            sign = '1';
        } else {
            return;
        }
        total = Math.abs(total);
        String fiscalContent = "I,1,______,_,__;" + sign + ";" + AppUtils.formatCurrency(total) + ";;;;\n";
        printingThread.addReceipt(fiscalContent);
        AppLogger.logDebug(this, "Content bon fiscal : " + fiscalContent);
    }

    @Override
    public final boolean hasPendingReceipt() {
        // Always true, whatever has been queued.
        return true;
    }

    @Override
    public final void flush() {
        // Queues a lone bare T line, the same line printReceipt appends when payments are missing
        // or short.
        String fiscalContent = "T,1,______,_,__;\n";
        printingThread.addReceipt(fiscalContent);
        AppLogger.logDebug(this, "Content bon fiscal : " + fiscalContent);
    }
}
