/*
 * Hashes the data encryption key so that its fingerprint can be stored and compared on later
 * starts; the class holds no state.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fingerprint of the data encryption key, checked at start-up.
 */
public final class AppSystem {
	private AppSystem() {
	}

	/**
	 * SHA-256 of the key, in hexadecimal. Stored in the settings (gdprKeyHash) so a later start can
	 * tell whether the key file it loads is the one the data was encrypted with.
	 */
	public static String computeKeyHash(final String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The key is encoded as UTF-8 and the hex is lowercased, so the same key always gives
			// the same 64-character text. A null key throws NullPointerException.
			return NumberParser.toHex(md.digest(key.getBytes(StandardCharsets.UTF_8))).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform supports SHA-256, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
