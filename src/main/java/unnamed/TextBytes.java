/*
 * Wraps a byte array, which toString shows as text in the platform default charset.
 */
package unnamed;

public final class TextBytes {
    public byte[] data;

    public String toString() {
        return new String(data);
    }

    public TextBytes(byte src[]) {
        data = src;
    }
}
