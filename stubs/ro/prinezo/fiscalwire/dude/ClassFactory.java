/**
 * Stand-in for the COM class factory of the Datecs DUDE engine. The engine (a Windows COM component
 * of the device maker) is not installed here, so createCFD_DUDE gives a small engine of its own: the
 * register at each port ("COMn" of set_RS232, "address:port" of set_TCPIP) is a 2018 Datecs register
 * stand-in kept for the run, which one engine at a time may hold open (another gets "device busy");
 * execute_Command hands it the command and gives back its answer fields and its status bits.
 */
package ro.prinezo.fiscalwire.dude;

import java.util.Map;
import java.util.TreeMap;

import com4j.Holder;

import ro.prinezo.drivers.datecs.gen3.noarch.Datecs2018DeviceStandIn;

public final class ClassFactory {

    private static final int INVALID_PARAMETER = 9;
    private static final int DEVICE_BUSY = 5;
    private static final int NOT_CONNECTED = 33022;

    private static final Map<String, Datecs2018DeviceStandIn.Register> REGISTERS = new TreeMap<String, Datecs2018DeviceStandIn.Register>();
    private static final Map<Datecs2018DeviceStandIn.Register, Engine> OPEN = new java.util.HashMap<Datecs2018DeviceStandIn.Register, Engine>();

    private ClassFactory() {
    }

    public static ICFD_DUDE createCFD_DUDE() {
        return new Engine();
    }

    private static final class Engine implements ICFD_DUDE {
        private String port;
        private Datecs2018DeviceStandIn.Register register;
        private byte[] status = new byte[8];

        /** The serial ports that registers were opened on, one "COMn" a line. */
        @Override
        public String rs232_COMPortList() {
            StringBuilder b = new StringBuilder();
            synchronized (REGISTERS) {
                for (String name : REGISTERS.keySet()) {
                    if (name.startsWith("COM")) {
                        b.append(name).append("\r\n");
                    }
                }
            }
            return b.toString();
        }

        @Override
        public void set_RS232(int port, int speed) {
            this.port = "COM" + port;
        }

        @Override
        public void set_TCPIP(String address, short port) {
            this.port = address + ":" + (port & 0xFFFF);
        }

        @Override
        public int open_Connection() {
            if (port == null) {
                return INVALID_PARAMETER;
            }
            synchronized (REGISTERS) {
                Datecs2018DeviceStandIn.Register r = REGISTERS.get(port);
                if (r == null) {
                    r = new Datecs2018DeviceStandIn.Register();
                    REGISTERS.put(port, r);
                }
                if (OPEN.containsKey(r) && OPEN.get(r) != this) {
                    return DEVICE_BUSY;
                }
                OPEN.put(r, this);
                register = r;
            }
            return 0;
        }

        @Override
        public int close_Connection() {
            synchronized (REGISTERS) {
                if (register == null) {
                    return NOT_CONNECTED;
                }
                OPEN.remove(register);
                register = null;
            }
            return 0;
        }

        /** The register's error code (0, or negative as "-111009"), its answer fields in response. */
        @Override
        public int execute_Command(int command, String data, Holder<String> response) {
            Datecs2018DeviceStandIn.Register r = register;
            if (r == null) {
                return NOT_CONNECTED;
            }
            synchronized (r) {
                response.value = r.answer(command, data.split("\t", -1));
                status = r.status();
            }
            return Integer.parseInt(response.value.split("\t", 2)[0]);
        }

        @Override
        public boolean get_SBit_State(byte statusByte, byte bit) {
            return (status[statusByte] & (1 << bit)) != 0;
        }

        @Override
        public void dispose() {
            close_Connection();
        }
    }
}
