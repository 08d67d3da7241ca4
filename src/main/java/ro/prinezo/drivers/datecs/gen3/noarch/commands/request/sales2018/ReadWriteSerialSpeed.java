/*
 * Same layout as ReadWriteConnectionType for ComSpeed: the name, an empty field and the value,
 * each ended by a tab. A null value sends an empty value field.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads (value null) or writes the device parameter of the serial speed (command FFh, parameter "ComSpeed").
 */
public class ReadWriteSerialSpeed extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String value;

    public ReadWriteSerialSpeed(String value) {
        CMD = 0xFF;
        this.value = value;
    }

    @Override
    public byte[] buildData() {
        return ("ComSpeed\t\t" + (value == null ? "" : value) + "\t").getBytes();
    }
}
