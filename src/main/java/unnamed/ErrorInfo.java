/*
 * Holds a driver error's code and message as public mutable fields; toString joins them with one
 * space and prints null fields as "null".
 */
package unnamed;

/**
 * An error reported by a fiscal printer driver: the device code and its text.
 */
public class ErrorInfo {
    public String code;
    public String message;

    public ErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
