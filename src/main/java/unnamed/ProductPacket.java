/*
 * Builds the body of one sale command and keeps it in the inherited data bytes, with a readable
 * text in logDetails for toString. Price and quantity pass through convertToLong with 2 and 3
 * decimals, and the results are padded with '0' to widths 10 and 7. Then come the department and
 * the name, padded with spaces to 32.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * Sale of an item on an Aclas register (command 71): price in cents (10 digits), quantity in thousandths (7 digits), department (2 digits) and the name padded to 32 characters.
 */
public final class ProductPacket extends Packet {

    public ProductPacket(double price, double quantity, String name, String unit, String department) {
        command = "71";
        // A null or empty department becomes "1", so the 2-wide field is never built from an empty
        // string.
        String dep = department == null || department.length() == 0 ? "1" : department;
        String msg = LoggerFactory$1.getStringMaxSize(10, String.valueOf(LoggerFactory$1.convertToLong(price, 2)), '0', true)
                + LoggerFactory$1.getStringMaxSize(7, String.valueOf(LoggerFactory$1.convertToLong(quantity, 3)), '0', true)
                + LoggerFactory$1.getStringMaxSize(2, dep, '0', true)
                + LoggerFactory$1.getStringMaxSize(32, name == null ? "" : name, ' ', false);
        // getBytes uses the platform default charset, so a name with letters outside ASCII can
        // give more bytes than characters.
        data = msg.getBytes();
        // The raw name, price and quantity are kept here, not the padded fields, so the log shows
        // the values as passed in.
        logDetails = "sale " + name + " " + price + " x " + quantity;
    }

    @Override
    public String toString() {
        return logDetails;
    }
}
