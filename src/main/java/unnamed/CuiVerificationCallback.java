package unnamed;

/**
 * Listener registered for the CUI check that the company form sends when it builds its
 * verify button.
 */
public final class CuiVerificationCallback implements VerificationListener {
}
