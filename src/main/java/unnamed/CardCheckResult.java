/*
 * Lists the possible outcomes of checking a card against the app, each tagged with a fixed integer
 * code.
 */
package unnamed;

public enum CardCheckResult {
	NO_CONNECTION_TO_APP(0), CARD_FOUND_IN_APP(1), CARD_NOT_FOUND_IN_APP(2), APP_CONNECTION_ERROR(3);

	int code;

	private CardCheckResult(int code) {
		this.code = code;
	}
}
