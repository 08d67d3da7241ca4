/*
 * FFh parameter request sent as the name, an empty field and the value, each ended by a tab. A
 * null value leaves the last field empty, which makes it a read.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads (value null) or writes the device parameter of the PC connection type (command FFh, parameter "ConnectionType").
 */
public class ReadWriteConnectionType extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String value;

    public ReadWriteConnectionType(String value) {
        CMD = 0xFF;
        this.value = value;
    }

    @Override
    public byte[] buildData() {
        return ("ConnectionType\t\t" + (value == null ? "" : value) + "\t").getBytes();
    }
}
