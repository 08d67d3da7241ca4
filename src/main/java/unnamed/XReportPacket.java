/*
 * Parameterless packet: every instance carries the same command, report bytes and log label.
 */
package unnamed;


/**
 * X report on an Aclas register (command 70, report type "0000": day totals without closing).
 */
public final class XReportPacket extends Packet {

    public XReportPacket() {
        command = "70";
        data = "0000".getBytes();
        logDetails = "X report";
    }
}
