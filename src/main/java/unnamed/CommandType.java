/*
 * Enumerates the four command kinds a receipt command can carry.
 */
package unnamed;

public enum CommandType {
    /**
     * params = sum
     */
    addCash,
    removeCash,
    zReport,
    xReport
}
