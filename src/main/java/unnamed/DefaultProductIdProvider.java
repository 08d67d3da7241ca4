/*
 * Reports the host name from AppUtils.getMachineName as this computer's description.
 */
package unnamed;

/**
 * Names the computer in a licence: its host name.
 */
final class DefaultProductIdProvider implements Describable {
	public String describe() {
		return AppUtils.getMachineName();
	}
}
