/*
 * Joins pendingText and the host name with "@". Without -name, pendingText is null, and string
 * concatenation writes "null" before the "@".
 */
package unnamed;

/**
 * Names the computer in a licence request: the station name (-name) and the host name, so the
 * request can be told apart from other stations on the same computer.
 */
final class AltProductIdProvider implements Describable {
	public String describe() {
		return AppUtils.pendingText + "@" + AppUtils.getMachineName();
	}
}
