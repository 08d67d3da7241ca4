/*
 * Serial line settings; data bits default to 8 and stop bits to 1, while port name and baud rate
 * start unset.
 */
package unnamed;

public final class PortSettings {	
		String portName;
		int baudRate;
		int dataBits=8;
		int stopBits=1;
}
