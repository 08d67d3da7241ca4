/*
 * Read form of the FFh parameter request: the name VATregistered followed by two empty tab-ended
 * fields, like ReadWriteConnectionType with a null value.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Reads the device parameter telling whether the owner is VAT registered (command FFh, parameter "VATregistered").
 */
public class ReadIsVATRegistered extends Command2018 {

    private static final long serialVersionUID = 1L;

    public ReadIsVATRegistered() {
        CMD = 0xFF;
    }

    @Override
    public byte[] buildData() {
        return "VATregistered\t\t\t".getBytes();
    }
}
