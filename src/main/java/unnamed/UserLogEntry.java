package unnamed;

/**
 * Utility bean to wrap user log entries.
 *
 */
public final class UserLogEntry {


	/**
	 * All three fields are kept as preformatted strings.
	 */
	public String user, action, time;
	
}
