package ro.ixsanix.ecr.xkube;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AbstractEcrPrinter;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.Payment;
import unnamed.PaymentType;
import unnamed.ReceiptData;
import unnamed.RoundingUtils;

/**
 * Xkube implementation.
 */
public class Generic extends AbstractEcrPrinter {

    /**
     * Al catalea factura nefiscala.
     */
    private int receiptNumber = 1;

    /**
     * Fisierul de destinat.
     */
    private String destinationMask;

    /**
     * VAT code used when a product has none.
     */
    private String defaultTva = "1";

    @Override
    public final void printZReport() {
        printingThread.addReceipt("15");
    }

    @Override
    public final void printXReport() {
        printingThread.addReceipt("30");
    }

    @Override
    public final void cashMovement(final double sum, final String optional) {
        long pw = 1;
        for (int d = 0; d < decimalPlaces; d++) {
            pw *= 10;
        }
        long ratio;
        String typeOfMovement;
        String cashierDesignation = "";
        if (sum < 0.0) {
            typeOfMovement = "1";
            cashierDesignation = "PLATI";
            ratio = Math.round(-sum * pw);
        } else {
            typeOfMovement = "2";
            cashierDesignation = "SOLD INITIAL";
            ratio = Math.round(sum * pw);
        }
        cashierDesignation = NumberParser.pad(32, cashierDesignation, null, false);
        final String commandString = "25;" + typeOfMovement + ";" + ratio + ";" + cashierDesignation;
        printingThread.addReceipt(commandString);
    }

    @Override
    public final boolean hasPendingReceipt() {
        return true;
    }

    @Override
    public final void loadConfig(Properties props) {
        super.loadConfig(props);
        destinationMask = props.getProperty("nonfiscalReceiptDestinationMask", "xkube/Online_nf_%%nrbon%%.txt");
    }

    @Override
    public final void printReceipt(final Vector products, final double total, final Vector payments,
                                   final PaymentType paymentType, final Vector ads, final String bonId,
                                   final int receiptNumber, final String tag1, final String tag2, final String otherData) {
        String comanda = "";
        int d;
        long pw = 1;
        for (d = 0; d < decimalPlaces; d++) {
            pw *= 10;
        }
        for (Object o : products) {
            ReceiptData product = (ReceiptData) o;
            final String productName;
            final double q = RoundingUtils.roundPlaces(product.quantity, 2);
            final double ppuOrg = RoundingUtils.roundPlaces(product.ppuOriginal, 2);
            final double ppu = RoundingUtils.roundPlaces(product.ppuDupaDiscount, 2);
            long ppuW = (long) RoundingUtils.roundPlaces(pw * ppuOrg, 2);

            long qW = Math.round(q * 1000);

            String tva = defaultTva;
            if (Validators.correctString(product.codTva)) {
                tva = (product.codTva);
            }
            productName = NumberParser.pad(32, (product.product), ' ', false);

            final String department = NumberParser.pad(2, product.departament, '0', true);
            final String operatorusPrintus = "1", discountPercent = "0", setPriceFlag = "1";
            comanda += "1;" + productName + ";" + operatorusPrintus + ";" + department
                    + ";" + tva + ";" + ppuW + ";" + qW + ";" + discountPercent + ";" + setPriceFlag;
            comanda += "\n";

            if (ppuOrg != ppu) {
                boolean reducePrice = ppuOrg > ppu;
                long totalProductOrg = (long) RoundingUtils.roundPlaces(pw * ppuOrg * q, 2);
                long totalProductRedus = (long) RoundingUtils.roundPlaces(pw * ppu * q, 2);
                if (reducePrice) {
                    qW = totalProductOrg - totalProductRedus;
                } else {
                    qW = totalProductRedus - totalProductOrg;
                }
                final String comanda2 = "7;" + (reducePrice ? "1" : "0") + ";" + "0;" + "1;" + "0;" + qW + ";" + "1";
                comanda += comanda2;
                comanda += "\n";
            }
        }

        if (payments != null && payments.size() != 0) {
            double totalPlatit = 0;

            final String idPlata, exponent, mod;
            String valoare;

            for (Object o1 : payments) {
                Payment pay = (Payment) o1;
                valoare = String.valueOf(
                        (long) RoundingUtils.roundPlaces(
                                RoundingUtils.roundPlaces(pay.amount, 2) * pw, 2)
                );
                comanda += "5;" + valoare + ";" + pay.paymentType + ";" + "1" + ";" + "0" + ";" + "\n";
                totalPlatit += pay.amount;
            }

            double val = total - totalPlatit;
            if (NumberParser.isNonZero(val)) {
                valoare = String.valueOf((long) RoundingUtils.roundPlaces(val * pw, 2));

                exponent = "1";
                mod = "0";

                idPlata = String.valueOf(paymentType.ecrMapping);
                comanda += "5;" + valoare + ";" + idPlata + ";" + exponent + ";" + mod + ";" + "\n";
            }

        } else {
            final int ifPaid;
            final int currency;
            ifPaid = 1;
            currency = 1;
            final long sumPlatita = Math.round(total * pw);
            comanda += "5;" + sumPlatita + ";" + currency + ";" + ifPaid + ";" + "0" + "\n";
        }

        String toAdd;
        for (int ads_i = 0; ads_i < ads.size(); ads_i++) {
            toAdd = (String) ads.elementAt(ads_i);
            toAdd = toAdd.toUpperCase();
            if (!Validators.correctString(toAdd)) {
                toAdd = "*";
            }
            for (int f = 0; f < toAdd.length(); ) {
                int g = f + 20;
                if (g > toAdd.length()) {
                    g = toAdd.length();
                }
                String substring = toAdd.substring(f, g);
                substring = NumberParser.pad(20, substring, ' ', false);
                comanda += "12;1;" + substring + ";";
                comanda += "\n";
                f = g;
            }
        }
        printingThread.addReceipt(comanda);
    }

    @Override
    public final void flush() {
    }

    /**
     * Moves the given file to the destination built from the mask, retrying a few times; each
     * file moved takes the next number.
     */
    @Override
    public final void showMessage(String fileOfInterestIn) {
        final File fileIn = new File(fileOfInterestIn);
        final File toMoveInto = new File(destinationMask.replaceAll(
                "%%nrbon%%", "" + receiptNumber));
        int nrOfTimesToRetry = 10;
        boolean reiesit = false;
        while (!reiesit && nrOfTimesToRetry > 0) {
            reiesit = fileIn.renameTo(toMoveInto);
            nrOfTimesToRetry--;
            if (!reiesit) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
        }
        if (!reiesit) {
            AppLogger.logError(this, "EROARE LA MUTARE FISIER !");
        } else {
            receiptNumber++;
        }
    }
}
