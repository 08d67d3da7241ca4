/*
 * Package-private class with only an empty constructor; creating it does nothing.
 */
package unnamed;

/**
 * Start-up hook the clinic manager runs once when it is created; the clinic needs no set-up
 * beyond its manager (its statements are prepared on first use).
 */
final class ClinicaInit {
	ClinicaInit() {
	}
}
