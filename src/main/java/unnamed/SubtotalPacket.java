/*
 * A Packet whose constructor only presets the command code and the label used in logs.
 */
package unnamed;


/**
 * Subtotal of the receipt on an Aclas register (command 75), sent before a discount on the whole receipt.
 */
public final class SubtotalPacket extends Packet {

    public SubtotalPacket() {
        command = "75";
        logDetails = "subtotal";
    }
}
