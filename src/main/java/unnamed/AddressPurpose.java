/*
 * Has a single constant and no other members.
 */
package unnamed;

/**
 * What a client's structured address is used for.
 */
public enum AddressPurpose {
    DELIVERY_ADDRESS
}
