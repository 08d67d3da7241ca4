/*
 * Packet with only command 85 and no data; ReceiptParser adds one to close each receipt.
 */
package unnamed;

public final class ClosePacket extends Packet {

	public ClosePacket() {
		super();
		command="85";
	}

}
