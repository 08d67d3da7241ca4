package ro.ixsanix.ecr.total;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Properties;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AbstractEcrPrinter;
import unnamed.AppUtils;
import unnamed.NumberParser;
import unnamed.Payment;
import unnamed.PaymentType;
import unnamed.ReceiptData;
import unnamed.RoundingUtils;

public class Generic extends AbstractEcrPrinter {

    private boolean globalDiscount = false;

    @Override
    public final void loadConfig(Properties props) {
        super.loadConfig(props);
        globalDiscount = Boolean.parseBoolean(props.getProperty("discountGlobal", "false"));
    }

    @Override
    public final void printReceipt(
            final Vector<ReceiptData> products, final double total, final Vector<Payment> payments,
            final PaymentType paymentType, final Vector<String> ads, final String bonId,
            final int idOrder, final String tag1, final String tag2, final String otherData) {
        String commandString = "KARAT\n";
        for (ReceiptData item : products) {

            double q = item.quantity;
            double p = globalDiscount ? item.ppuOriginal : item.ppuDupaDiscount;
            String pretS = LoggerFactory$1.getPrice(8, decimalPlaces, p);
            String product = item.product;
            String product2 = "";
            if (product.length() > 16) {
                product2 = product.substring(0, 16);
            } else {
                if (product.length() < 16) {
                    product2 = product;
                    for (int d = product.length(); d < 16; d++) {
                        product2 += " ";
                    }
                } else {
                    product2 = product;
                }
            }
            product2 = product2.toUpperCase();
            String quantityPlusPU = LoggerFactory$1.getPrice(9, 3, q);
            String tmpCommand = "*" + product2 + "        " + pretS + decimalPlaces + quantityPlusPU + item.codTva;
            if (!Validators.correctString(item.departament + "")) {
                tmpCommand += "00";
            } else {
                tmpCommand += item.departament + "0";
            }
            commandString += tmpCommand;
            commandString += "\n";

            if (globalDiscount) {
                double value = item.ppuOriginal - item.ppuDupaDiscount;
                String operator = "";
                if (item.ppuOriginal > item.ppuDupaDiscount) {
                    operator = "-";
                } else if (item.ppuOriginal < item.ppuDupaDiscount) {
                    operator = "+";
                    value = -value;
                } else {
                    continue;
                }
                long suma = RoundingUtils.roundToLong(value, 2);
                String ratio = NumberParser.pad(8, String.valueOf(suma), '0', true);
                String comanda = operator + ratio + '2' + item.codTva;
                commandString += comanda;
                commandString += "\n";
            }
        }
        for (String s : ads) {
            String comanda = "P" + NumberParser.pad(16, s, null, false);
            commandString += comanda + "\n";
        }


        String comanda = "T0000010000  CASH";
        comanda += "\n";

        if (payments != null && payments.size() != 0) {
            double totalPlatit = 0;
            if (payments.size() > 1) {
                for (Payment pay : payments) {
                    String payCommand = commandString;
                    payCommand += "RQ";
                    payCommand += NumberParser.pad(1, pay.paymentType, null, false);
                    payCommand += NumberParser.pad(6, pay.note.toUpperCase(), ' ', false);
                    payCommand += "    ";
                    payCommand += NumberParser.pad(8, digitsOnly(AppUtils.formatCurrency(pay.amount)), '0', true);
                    payCommand += '2';
                    commandString = payCommand;
                    commandString += "\n";
                    totalPlatit += pay.amount;
                }
            } else {
                Payment pay = payments.get(0);
                String payCommand = commandString;
                payCommand += "T";
                payCommand += NumberParser.pad(9, String.valueOf((int) Math.round(pay.amount * 1000)), '0', true);
                payCommand += pay.paymentType;
                payCommand += NumberParser.pad(6, pay.note.toUpperCase(), ' ', false);
                commandString = payCommand;
                commandString += "\n";
                totalPlatit += pay.amount;
            }

            if (totalPlatit < total || payments.size() > 1) {
                commandString += comanda;
            }

        } else {
            commandString += comanda;
        }
        commandString += "END KARAT" + "\n";
        printingThread.addReceipt(commandString);
    }

    @Override
    public final boolean hasPendingReceipt() {
        return true;
    }

    @Override
    public final void cashMovement(double amount, String additionalData) {
        String s = "KARAT\n";

        s += "RI";
        String toPrint;
        if (amount < 0.0) {
            s += "-";
            toPrint = NumberParser.pad(8, digitsOnly(AppUtils.formatCurrency(Math.abs(amount))), '0', true);
            s += toPrint;
            s += "2  CASH0" + "\n";
            s += "T0000010000   LEI" + "\n";
        } else if (amount > 0.0) {
            s += "+";
            toPrint = NumberParser.pad(8, digitsOnly(AppUtils.formatCurrency(Math.abs(amount))), '0', true);
            s += toPrint;
            s += "2  CASH0" + "\n";
            s += "T0000010000   LEI" + "\n";
        } else {
            return; // a zero amount prints nothing
        }
        s += "END KARAT" + "\n";

        printingThread.addReceipt(s);
    }


    private static String digitsOnly(String toFilter) {
        return toFilter.replaceAll("[^0-9]", "");
    }

    @Override
    public final void flush() {
    }
}
