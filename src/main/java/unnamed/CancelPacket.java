/*
 * Packet with only the command code 86 set and no data.
 */
package unnamed;

public final class CancelPacket extends Packet {

	public CancelPacket() {
		super();
		command="86";
	}

}
