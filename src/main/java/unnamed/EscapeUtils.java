/*
 * Static helper that turns text into HTML-escaped form for the print templates; the private
 * constructor prevents instances.
 */
package unnamed;

/**
 * Escapes text put into the HTML print templates.
 */
public final class EscapeUtils {
	private EscapeUtils() {
	}

	/**
	 * Replaces the HTML special characters with their entities; null gives an empty string.
	 */
	public static String safeHtmlEscape(String text) {
		if (text == null) {
			return "";
		}
		// Capacity starts at the input length because escaping only grows the text, e.g. "a<b"
		// becomes "a&lt;b".
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\'':
					sb.append("&#39;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
