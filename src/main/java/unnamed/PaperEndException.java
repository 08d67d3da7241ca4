/*
 * Unchecked exception with no message or cause set, whose toString always returns the same fixed
 * text.
 */
package unnamed;

/**
 * Signals that paper ran out mid-receipt and the receipt was cancelled so it can be printed again.
 */
public final class PaperEndException extends RuntimeException {

    @Override
    public final String toString() {
        return "Forced Termination";
    }
    
}
