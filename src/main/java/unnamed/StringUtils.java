/*
 * Static text helpers built on NumberParser, whose parsing, padding and splitting are inherited
 * and partly renamed here. Most methods are pure functions of their arguments and keep no state.
 * diff uses reflection to compare two objects field by field as text.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Text helpers; the number, padding and splitting ones are NumberParser's.
 */
public class StringUtils extends NumberParser {

	public static boolean isNotEmpty(final String text) {
		return text != null && !text.isEmpty();
	}

	public static boolean hasText(final String text) {
		return text != null && !text.trim().isEmpty();
	}

	/** True when the quantity has no fractional part. */
	public static boolean isWhole(final double value) {
		// Subtracts the nearest integer from Math.rint and lets isZero judge the remainder: 3.0
		// leaves 0 and passes, while 2.5 leaves 0.5 and fails.
		return isZero(value - Math.rint(value));
	}

	public static boolean isZeroAmount(final double value) {
		return isBalanced(value);
	}

	/** A number for SQL text: '.' as decimal point, no grouping. */
	public static String formatDouble(final Double value) {
		// Double.toString always uses '.' and no grouping, whatever the locale; null becomes the
		// bare word null.
		return value == null ? "null" : Double.toString(value.doubleValue());
	}

	/** A number's text with '.' as decimal point and no grouping ("1.234,50" gives "1234.50"). */
	public static String normalizeNumber(final String text) {
		if (text == null) {
			return null;
		}
		String value = text.trim().replace(" ", "");
		int comma = value.lastIndexOf(',');
		int dot = value.lastIndexOf('.');
		// The separator that appears last is taken as the decimal point. In "1.234,50" the last
		// comma follows the last dot, so dots are dropped and the comma becomes a dot; "1,234.50"
		// drops the commas instead. With neither separator both indexes are -1 and nothing
		// changes.
		if (comma > dot) {
			value = value.replace(".", "").replace(',', '.');
		} else {
			value = value.replace(",", "");
		}
		return value;
	}

	/** A fiscal code or personal number with the "RO" prefix, spaces and other marks removed. */
	public static String normalizeIdentifier(final String text) {
		return normalizeCui(text);
	}

	/** A Romanian fiscal code (CUI): 2 to 10 digits, the last a check digit. */
	public static boolean isValidCui(final String cui) {
		String digits = normalizeCui(cui);
		// Length is checked on the normalised digits, while the digit test runs on the raw text
		// with only the surrounding spaces and one leading RO in any case removed, so "ro
		// 123456789" passes that test.
		if (digits.length() < 2 || digits.length() > 10 || cui.trim().replaceAll("(?i)^RO", "").trim().matches(".*[^0-9].*")) {
			return false;
		}
		String key = "753217532";
		String body = digits.substring(0, digits.length() - 1);
		while (body.length() < 9) {
			body = "0" + body;
		}
		int sum = 0;
		// The body, all digits but the check digit, is left-padded to nine digits to meet the nine
		// weights in key. Example: 12345678 pads to 012345678, the weighted sum is 123, and 1230 %
		// 11 is 9, so 123456789 is valid.
		for (int i = 0; i < 9; i++) {
			sum += (body.charAt(i) - '0') * (key.charAt(i) - '0');
		}
		int check = (sum * 10) % 11;
		if (check == 10) {
			check = 0;
		}
		return check == digits.charAt(digits.length() - 1) - '0';
	}

	/** Text made of count fill characters after the given start. */
	public static String repeatChar(final int count, final String start, final char fill, final boolean left) {
		return pad(count + (start == null ? 0 : start.length()), start, fill, left);
	}

	public static Vector<String> splitLines(final String text, final char separator) {
		return split(text, separator, ' ');
	}

	public static Vector<String> splitValues(final String text, final char separator) {
		return split(text, separator);
	}

	/** The values joined by the separator; with skipEmpty, empty values are left out. */
	public static String join(final Vector<String> values, final boolean skipEmpty, final char separator) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (skipEmpty && (value == null || value.trim().isEmpty())) {
				continue;
			}
			// The separator goes only between kept values: with skipEmpty, "a", "", "b" gives
			// "a,b", and without it "a,,b"; a null value that is kept appears as the text "null".
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(value);
		}
		return sb.toString();
	}

	/** "(a,b,c)". */
	public static String joinValues(final Vector<String> values) {
		return "(" + join(values, false, ',') + ")";
	}

	/**
	 * Field-by-field differences between the current and the former state of an object: one map
	 * per field whose text differs, holding the field's label (from labels, else its name) under
	 * columnKey, the former value under oldKey and the current one under newKey; a missing value
	 * is written as nullText.
	 */
	public static List<Map<String, Object>> diff(final Object current, final Object former, final String columnKey,
			final String newKey, final String oldKey, final String nullText, final Map<String, String> labels) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		if (current == null || former == null) {
			return result;
		}
		// Starts at the former object's class and climbs up to, but not into, Object. A level is
		// compared only when current is an instance of it, so fields that exist only on current's
		// own subclass are never visited.
		for (Class<?> type = former.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			if (!type.isInstance(current)) {
				continue;
			}
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object now = field.get(current);
					Object before = field.get(former);
					String nowText = now == null ? nullText : String.valueOf(now);
					String beforeText = before == null ? nullText : String.valueOf(before);
					// Values are compared as text, so Integer 5 and String "5" count as equal, and
					// a null matches any value whose text equals nullText.
					if (!nowText.equals(beforeText)) {
						Map<String, Object> change = new HashMap<String, Object>();
						String label = labels == null ? null : labels.get(field.getName());
						change.put(columnKey, label == null ? field.getName() : label);
						change.put(oldKey, beforeText);
						change.put(newKey, nowText);
						result.add(change);
					}
				} catch (Exception e) {
					// fields that cannot be read are not compared
				}
			}
		}
		return result;
	}

	/** Text made safe inside XML: &amp; &lt; &gt; &quot; and &apos; escaped. */
	public static String escapeXML(final String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/** Ends the program normally. */
	public static void shutdown() {
		System.exit(0);
	}
}
