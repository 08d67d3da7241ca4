/*
 * Base for register packets: subclasses set a two-character command and optional data, and encode
 * frames them with the packet number and a checksum.
 */
package unnamed;

import java.io.Serializable;

public class Packet implements Serializable{

	protected byte[] data;
	protected String command;
	protected String logDetails="NOT SET";
	
	public final String getLogDetails() {		
		return this.logDetails;
	}

	private int errorCount=0;
	protected int packetNo;
	
	public final int getPacketNo() {		
		return this.packetNo;
	}


	public final void setPacketNo(int packetNo) {
		this.packetNo = packetNo;
	}
	
	/**
	 * Layout: C0, low byte of packetNo, AA 55, two command bytes, data, checksum, then three C0.
	 * The command must have at least two bytes. The checksum slot is still 0 while the signed
	 * bytes are summed. Example: no data, packetNo 0 and command "85" sum to -148, and ~(-148 %
	 * 256) stores 147 (0x93).
	 */
	public final byte[] encode() {

		int finalLen = 4 + 4 + 2;
		if (data != null) {
			finalLen += data.length;
		}

		byte[] buf = new byte[finalLen];
		buf[0] = (byte) 0xC0;
		buf[1] = (byte) packetNo;
		buf[2] = (byte) 0xAA;
		buf[3] = (byte) 0x55;
		byte[] cmd = command.getBytes();
		System.arraycopy(cmd, 0, buf, 4, 2);
		if (data != null) {
			System.arraycopy(data, 0, buf, 6, data.length);
		}
		buf[finalLen - 3] = (byte) 0xC0;
		buf[finalLen - 2] = (byte) 0xC0;
		buf[finalLen - 1] = (byte) 0xC0;

		long suma = 0;
		for (int i = 0; i < finalLen; i++) {
			byte x = buf[i];
			suma += x;

		}

		int suma2 = (int) (suma % 256);
		buf[finalLen - 4] = (byte) ~suma2;
		
		return buf;
	}
	
		
}
