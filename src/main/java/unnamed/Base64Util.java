/*
 * Decodes MIME-style base64 through one shared decoder made on first use; decode calls initialize
 * itself, so no separate setup call is needed.
 */
package unnamed;

import java.util.Base64;

/**
 * Decodes the base64 chunks of the XML reports a fiscal device sends (line breaks allowed).
 */
public final class Base64Util {

    private static Base64.Decoder decoder;

    private Base64Util() {
    }

    public static synchronized void initialize() {
        if (decoder == null) {
            decoder = Base64.getMimeDecoder();
        }
    }

    public static byte[] decode(byte[] encoded) {
        initialize();
        // The MIME decoder skips characters outside the base64 alphabet, such as line breaks,
        // instead of failing on them.
        return decoder.decode(encoded);
    }
}
