/*
 * Pair of the entered address and its name; both final fields are set once in the constructor and
 * not checked for null.
 */
package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

/**
 * A new delivery address entered by the user, with the name it is kept under.
 */
public final class AddressSelection {
    public final StructuredAddress address;
    public final String name;

    public AddressSelection(StructuredAddress address, String name) {
        this.address = address;
        this.name = name;
    }
}
