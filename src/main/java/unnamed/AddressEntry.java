package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

/**
 * A client's delivery address under its label: a structured address, or a plain address line
 * when the client has no structured one.
 */
public class AddressEntry {
    public StructuredAddress address;
    public String text;
    public String label;

    public AddressEntry(StructuredAddress address, String label) {
        this.address = address;
        this.text = address == null ? null : address.toString();
        this.label = label;
    }

    public AddressEntry(String text, String label) {
        this.text = text;
        this.label = label;
    }

    public String toString() {
        return text;
    }
}
