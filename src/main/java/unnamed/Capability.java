/*
 * Names the operations a terminal driver can offer; TerminalDriver assigns a list of them to each
 * driver.
 */
package unnamed;

public enum Capability {
    SALE, SALE_VOID, TERMINAL_ID_INSALE, TERMINAL_ID_COMMAND
}
