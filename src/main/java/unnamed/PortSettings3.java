/*
 * Serial port settings; the constructor defaults to port type 1, 8 data bits and 1 stop bit, and
 * openNamedPort matches identifiers against portType.
 */
package unnamed;

public final class PortSettings3 {

    public int dataBits;
    public String portName;
    public int baudRate;
    public int portType;
    public int stopBits;

    public PortSettings3() {
        portType = 1;
        dataBits = 8;
        stopBits = 1;
    }
}
