package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * Payment on an Aclas register (command 80): payment type code (1 digit, cash when not mapped) and the amount in cents (10 digits).
 */
public final class PaymentLine extends Packet {

    public PaymentLine(String paymentType, double amount) {
        command = "80";
        String type = paymentType == null || paymentType.length() == 0 ? "1" : paymentType.substring(0, 1);
        data = (type + LoggerFactory$1.getStringMaxSize(10, String.valueOf(LoggerFactory$1.convertToLong(amount, 2)), '0', true)).getBytes();
        logDetails = "payment " + type + " " + amount;
    }

    @Override
    public String toString() {
        return logDetails;
    }
}
