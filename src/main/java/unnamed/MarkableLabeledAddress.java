/*
 * Adds a deleted flag to a labeled address and puts the label in front of its text; a plain-text
 * address is also marked with "!! ".
 */
package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

public final class MarkableLabeledAddress extends LabeledAddress {
    /**
     * Set by DeleteAddressListener. It is not used by the inherited equals or hashCode.
     */
    public boolean deleted;
    public MarkableLabeledAddress(StructuredAddress addr,String lbl) {
        super(addr,lbl);
    }

    public MarkableLabeledAddress(String addr,String lbl) {
        super(addr,lbl);
    }

    @Override
    public final String toString() {
        if (structured!=null) {
            return label+": "+structured.toString();
        } else {
            return "!! "+label+": "+plainText;
        }
    }
}
