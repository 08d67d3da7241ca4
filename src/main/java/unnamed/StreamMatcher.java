/*
 * Decides whether a reader and writer pair matches; EcrDriver passes itself as the matcher to
 * SerialPortDetector.
 */
package unnamed;

public interface StreamMatcher {
	boolean matches(InputReader reader,MessageWriter writer);
}
