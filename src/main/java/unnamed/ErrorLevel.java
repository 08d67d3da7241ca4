/*
 * Integer severity levels from low (1) to critical (5); the private constructor prevents
 * instances.
 */
package unnamed;

public final class ErrorLevel {
	
	private ErrorLevel(){}

	public final static int LEVEL_LOW = 1;
	public final static int LEVEL_MEDIUM = 3;
	public final static int LEVEL_HIGH = 4;
	public final static int LEVEL_CRITICAL = 5;
	
}
