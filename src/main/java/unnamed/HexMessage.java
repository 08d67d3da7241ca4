package unnamed;

/**
 * Contains a block of data. Provides a toHex method.
 */
public class HexMessage {

	public byte[] data;

	@Override
	public String toString() {
		return toHex(data);
	}

	/**
	 * 
	 * @param data
	 *            datele primite pe serial
	 * @return string-ul hexa
	 */
	public static String toHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			short b = data[i];
			if (b < 0) {
				b += 256;
			}
			sb.append(Integer.toHexString(b));
			sb.append(' ');
		}
		return sb.toString().toUpperCase();
	}
}
