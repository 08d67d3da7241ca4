/*
 * Holds a diagnostic result with status, error code, retries, duration in milliseconds and text
 * fields; toString shows only serial, number and diagnostic.
 */
package unnamed;

public final class SerialDiagnostic {
    public int status;
    public int errorCode;
    public String number;
    public String model;
    public String diagnostic;
    public String details;
    public String serial;
    public String firmware;
    public int retries;
    public int durationMs;

    @Override
    public final String toString() {
        return "Serie : " + serial + ", numar : " + number + ", diagnostic: " + diagnostic;
    }

}
