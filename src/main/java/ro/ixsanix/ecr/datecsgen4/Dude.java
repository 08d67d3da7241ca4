/*
 * Picks the DUDE transport that matches the register's port when the channel is created.
 */
package ro.ixsanix.ecr.datecsgen4;

import unnamed.DudeProtocol;
import unnamed.PortLibrary;
import unnamed.SerialConfig;
import unnamed.SerialEcrChannel;
import unnamed.TcpProtocol;

/**
 * The 2018 Datecs registers (FP-650, FP-700, FP-800) driven through the maker's DUDE engine: the port
 * "TCPIP=address=port" reaches the register over the network (TcpProtocol), a port "COMn" over its serial
 * line (DudeProtocol).
 */
public class Dude extends Generic {

    @Override
    protected SerialEcrChannel createChannel(SerialConfig serialConfig) {
        serialConfig.library = PortLibrary.DUDE;
        // The library is set on the shared config before either channel is built. Any name
        // starting with TCPIP goes to TcpProtocol and every other name to DudeProtocol, and both
        // receive the same arguments.
        if (serialConfig.name.startsWith("TCPIP")) {
            return new TcpProtocol(serialConfig, display, ecrId, correctionMaxValue, ecrType.maxDepartments, properties);
        }
        return new DudeProtocol(serialConfig, display, ecrId, correctionMaxValue, ecrType.maxDepartments, properties);
    }
}
