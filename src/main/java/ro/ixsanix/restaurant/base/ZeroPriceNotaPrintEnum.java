/*
 * Defines a closed set of three filter modes, whose ordinal() and values() follow the declared
 * order.
 */
package ro.ixsanix.restaurant.base;

/**
 * Which products with a zero price are printed on a bill (setting notaPrintZeroPriceFilter):
 * none (DISABLED), those whose discounted price isn't zero, or those whose list price isn't zero.
 */
public enum ZeroPriceNotaPrintEnum {
  DISABLED, NONZERO_DISCOUNTED_PRICE, NONZERO_ORIGINAL_PRICE
}
