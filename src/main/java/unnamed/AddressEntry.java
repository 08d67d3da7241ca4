/*
 * Adds no state or behaviour: both constructors pass straight to LabeledAddress, one with a
 * StructuredAddress and one with a text line.
 */
package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

/**
 * A client's delivery address under its label: a structured address, or a plain address line
 * when the client has no structured one.
 */
public class AddressEntry extends LabeledAddress {

    public AddressEntry(StructuredAddress address, String label) {
        super(address, label);
    }

    public AddressEntry(String text, String label) {
        super(text, label);
    }
}
