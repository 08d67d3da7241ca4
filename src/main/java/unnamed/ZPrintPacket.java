/*
 * Parameterless packet: every instance sends the same command, report bytes and log label.
 */
package unnamed;


/**
 * Z report on an Aclas register (command 70, report type "1000": day totals and daily closure).
 */
public final class ZPrintPacket extends Packet {

    public ZPrintPacket() {
        command = "70";
        data = "1000".getBytes();
        logDetails = "Z report";
    }
}
