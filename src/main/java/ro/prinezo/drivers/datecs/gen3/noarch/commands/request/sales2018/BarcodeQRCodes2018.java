/*
 * Builds the barcode request as three tab-ended fields, in the order type, data, size. A null size
 * leaves the last field empty.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Prints a barcode or, for type "4", a QR code of the given size (command 54h).
 */
public class BarcodeQRCodes2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String type;
    private String data;
    private Integer size;

    public BarcodeQRCodes2018(String type, String data, Integer size) {
        CMD = 0x54;
        this.type = type;
        this.data = data;
        this.size = size;
    }

    @Override
    public byte[] buildData() {
        return (type + "\t" + data + "\t" + (size == null ? "" : size.toString()) + "\t").getBytes();
    }
}
