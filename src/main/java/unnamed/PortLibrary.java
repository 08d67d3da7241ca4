/*
 * Selects which serial library SerialPortImpl uses to open a port.
 */
package unnamed;

public enum PortLibrary {
	PURE_JAVA,
	RXTX,
	DUDE
}
