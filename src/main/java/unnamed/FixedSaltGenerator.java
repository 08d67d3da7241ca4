/*
 * Returns the same configured salt bytes for every request, ignoring the requested size, and
 * includes the salt in encrypted results.
 */
package unnamed;

import org.jasypt.salt.SaltGenerator;

public final class FixedSaltGenerator implements SaltGenerator {

    private String salt;

    public FixedSaltGenerator(String salt) {
        this.salt = salt;
    }

    public byte[] generateSalt(final int sizeBytes) {
        return salt.getBytes();
    }

    public boolean includePlainSaltInEncryptionResults() {
        return true;
    }
}
