/*
 * Integer driver kind codes; each TerminalDriver constant stores SERIAL_DRIVER or TOKEN_DRIVER.
 */
package unnamed;

public final class DriverType {
    public static final int SERIAL_DRIVER = 1;
    public static final int TOKEN_DRIVER = 3;
}
