/*
 * Gathers static helpers that do not depend on each other, except where noted. All number output
 * goes through format, which builds a DecimalFormat on every call from the two public flags, so
 * changing a flag affects the next formatted value. Zero tests use the 0.001 threshold and money
 * comparisons use the 0.01 threshold, after rounding half-up to cents. Every exit except halt goes
 * through terminate with a reason label.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.tags.Tag;
import ro.ixsanix.utils.tva.Tva;

/**
 * Number and text helpers shared by the whole program: parsing typed or imported numbers, fixed
 * width padding for device and export files, splitting of option and file lines, and the exits
 * the program takes on fatal errors.
 */
public class NumberParser {
	/**
	 * When set (the default, from -forceDotAsDecimalPoint), numbers are written with '.' as the
	 * decimal point whatever the machine's locale says.
	 */
	public static boolean forceDotAsDecimalPoint = true;
	/**
	 * Copied from the numbersUseThousandsSeparator setting; groups thousands in formatted numbers.
	 */
	public static boolean useThousandsSeparator = false;

	/** Amounts whose absolute value is under this count as zero. */
	private static final double ZERO = 0.001;
	/** Money differences under one cent are not differences. */
	private static final double CENT = 0.01;

	// ---------------------------------------------------------------- exits

	private static void terminate(final String why) {
		// Prints the reason and flushes both streams before exiting, so nothing buffered is lost.
		// Status 1 is used for every reason, and System.exit still runs shutdown hooks.
		System.out.println("Programul se inchide (" + why + ")");
		System.out.flush();
		System.err.flush();
		System.exit(1);
	}

	public static void exit() {
		terminate("exit");
	}

	/**
	 * Stops the virtual machine at once, without shutdown hooks; used when the database cannot be
	 * reached.
	 */
	public static void halt() {
		System.out.println("Programul se inchide (halt)");
		// Flushed first because the halt that follows gives no later chance to write buffered
		// output.
		System.out.flush();
		System.err.flush();
		Runtime.getRuntime().halt(1);
	}

	public static void closeApplication() {
		terminate("closeApplication");
	}

	public static void exitApplication() {
		terminate("exitApplication");
	}

	public static void exitProgram() {
		terminate("exitProgram");
	}

	public static void quit() {
		terminate("quit");
	}

	public static void abort() {
		terminate("abort");
	}

	public static void handleFatalError() {
		terminate("fatal error");
	}

	public static void reset() {
		terminate("reset");
	}

	// ---------------------------------------------------------------- parsing

	private static String clean(final String text) {
		// For example, " 12,5 " becomes "12.5". Text with both a comma and a dot, such as
		// "1,234.5", becomes "1.234.5" and fails to parse.
		return text.trim().replace(',', '.');
	}

	/**
	 * Parses a typed number; a comma is taken as the decimal point. Throws NumberFormatException
	 * (or NullPointerException for null) on text that is not a number.
	 */
	public static double parse(final String text) {
		return Double.parseDouble(clean(text));
	}

	public static Double parseDouble(final String text) {
		return Double.valueOf(parse(text));
	}

	public static double orZero(final Double value) {
		// Lets callers treat a missing amount as 0 in sums.
		return value == null ? 0D : value.doubleValue();
	}

	public static String defaultIfNull(final String value, final String defaultValue) {
		return value == null ? defaultValue : value;
	}

	public static String nullToEmpty(final String value) {
		return value == null ? "" : value;
	}

	/**
	 * Reads "key===value>><<key===value" text into the map; null or empty text adds nothing.
	 */
	public static void parseInto(final String text, final String itemSeparator, final String pairSeparator,
			final Map<String, String> target) {
		if (text == null || text.isEmpty()) {
			return;
		}
		// The item separator is quoted, so separators made of regular-expression characters are
		// matched literally. For example, "a===1>><<b===2" with ">><<" and "===" puts a=1 and b=2.
		// Only the first pair separator splits an item, so a value may contain it. Items with no
		// key or no separator are skipped, and later duplicates overwrite earlier ones.
		for (String item : text.split(java.util.regex.Pattern.quote(itemSeparator))) {
			int at = item.indexOf(pairSeparator);
			if (at > 0) {
				target.put(item.substring(0, at), item.substring(at + pairSeparator.length()));
			}
		}
	}

	public static Object fromJson(final String json, final Type type) {
		// A new Gson is built on each call; the caller casts the result to the requested type.
		return new Gson().fromJson(json, type);
	}

	// ---------------------------------------------------------------- comparisons

	public static boolean isZero(final double value) {
		// The threshold is exclusive: 0.0009 counts as zero, 0.001 does not.
		return Math.abs(value) < ZERO;
	}

	public static boolean isZero(final Double value) {
		// A null Double counts as zero, so missing amounts pass zero checks.
		return value == null || isZero(value.doubleValue());
	}

	public static boolean isNonZero(final double value) {
		return !isZero(value);
	}

	public static boolean isPositive(final double value) {
		// Values between 0 and 0.001 are not positive, matching isZero.
		return value >= ZERO;
	}

	public static boolean isInvalid(final double value) {
		return Double.isNaN(value) || Double.isInfinite(value);
	}

	/** True when a money difference reaches one cent. */
	public static boolean hasDifference(final double difference) {
		// Rounded half-up to cents first: 0.005 becomes 0.01 and counts as a difference, while
		// 0.0049 becomes 0.0 and is balanced.
		return Math.abs(round(difference, 2)) >= CENT;
	}

	/** True when a money difference rounds to less than one cent. */
	public static boolean isBalanced(final double difference) {
		return !hasDifference(difference);
	}

	// ---------------------------------------------------------------- formatting

	private static double round(final double value, final int decimals) {
		if (isInvalid(value)) {
			return value;
		}
		// Going through Double.toString rounds the decimal that is shown, so 2.675 gives 2.68 and
		// not 2.67. NaN and infinities are returned before this line because BigDecimal cannot
		// take them.
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	static DecimalFormat decimalFormat(final String pattern) {
		// With the flag set, US symbols give a '.' decimal point and ',' grouping; otherwise the
		// default locale decides both.
		DecimalFormatSymbols symbols = forceDotAsDecimalPoint ? DecimalFormatSymbols.getInstance(Locale.US)
				: DecimalFormatSymbols.getInstance();
		DecimalFormat format = new DecimalFormat(pattern, symbols);
		format.setRoundingMode(RoundingMode.HALF_UP);
		format.setGroupingUsed(useThousandsSeparator);
		if (useThousandsSeparator) {
			// With grouping on and US symbols, 1234567.5 in formatAmount becomes "1,234,567.50".
			format.setGroupingSize(3);
		}
		return format;
	}

	static String format(final double value, final int minDecimals, final int maxDecimals) {
		// Mandatory decimals use '0' and optional ones '#': (2, 2) builds "0.00" and (0, 3) builds
		// "0.###". So formatAmount(2.5) gives "2.50", while formatNumber(2.5) gives "2.5".
		StringBuilder pattern = new StringBuilder("0");
		if (maxDecimals > 0) {
			pattern.append('.');
			for (int i = 0; i < maxDecimals; i++) {
				pattern.append(i < minDecimals ? '0' : '#');
			}
		}
		String text = decimalFormat(pattern.toString()).format(value);
		// avoid "-0.00"
		if (text.startsWith("-") && round(value, maxDecimals) == 0D) {
			text = text.substring(1);
		}
		return text;
	}

	public static String formatAmount(final double value) {
		return format(value, 2, 2);
	}

	public static String formatAmount(final Double value) {
		return value == null ? "" : formatAmount(value.doubleValue());
	}

	/** Up to three decimals, without trailing zeros. */
	public static String formatNumber(final double value) {
		return format(value, 0, 3);
	}

	public static String formatNumber(final Double value) {
		return value == null ? "" : formatNumber(value.doubleValue());
	}

	public static String formatDouble(final double value) {
		// Up to ten decimals, none forced, so whole values print without a point.
		return format(value, 0, 10);
	}

	/**
	 * Up to two decimals with trailing zeros dropped: 12.50 gives "12.5".
	 */
	public static String formatPercent(final double value) {
		return format(value, 0, 2);
	}

	/**
	 * Text of a whole number in minor units made into a decimal one: ("1234", 2) gives "12.34",
	 * ("5", 2) gives "0.05". Text that already has a decimal point is returned as it is.
	 */
	public static String formatDecimals(final String text, final int digits) {
		if (text == null || digits <= 0) {
			return text;
		}
		String value = text.trim();
		if (value.indexOf('.') >= 0 || value.indexOf(',') >= 0) {
			return value;
		}
		String sign = "";
		// A leading '+' is dropped and '-' is kept: ("-5", 2) pads to "005" and gives "-0.05".
		if (value.startsWith("-") || value.startsWith("+")) {
			sign = value.startsWith("-") ? "-" : "";
			value = value.substring(1);
		}
		// Padding until the length exceeds digits leaves at least one digit before the point.
		while (value.length() <= digits) {
			value = "0" + value;
		}
		return sign + value.substring(0, value.length() - digits) + "." + value.substring(value.length() - digits);
	}

	/** Keeps at most the given number of decimals of a number's text; 0 or less keeps it all. */
	public static String truncateDigits(final String text, final int decimals) {
		if (text == null || decimals <= 0) {
			return text;
		}
		String value = text.trim().replace(',', '.');
		int dot = value.indexOf('.');
		if (dot >= 0 && value.length() - dot - 1 > decimals) {
			// The extra digits are cut, not rounded: ("1,23456", 2) gives "1.23". The result is
			// always trimmed and uses '.'.
			value = value.substring(0, dot + 1 + decimals);
		}
		return value;
	}

	// ---------------------------------------------------------------- fixed width text

	/**
	 * Makes text exactly length characters: longer text is cut, shorter text is filled with the
	 * fill character (a space when null) on the left when left is set, else on the right.
	 */
	public static String pad(final int length, final String text, final Character fill, final boolean left) {
		String value = text == null ? "" : text;
		int size = Math.max(0, length);
		// A negative length acts as 0 and gives "". Cutting always keeps the leading characters,
		// whichever side is filled.
		if (value.length() >= size) {
			return value.substring(0, size);
		}
		char c = fill == null ? ' ' : fill.charValue();
		StringBuilder sb = new StringBuilder(size);
		if (!left) {
			sb.append(value);
		}
		// For example, pad(5, "42", '0', true) gives "00042", and with left false it gives
		// "42000".
		for (int i = value.length(); i < size; i++) {
			sb.append(c);
		}
		if (left) {
			sb.append(value);
		}
		return sb.toString();
	}

	public static String pad(final int length, final String text, final char fill, final boolean left) {
		return pad(length, text, Character.valueOf(fill), left);
	}

	/** Cuts text into pieces of at most size characters. */
	public static String[] splitText(final String text, final int size) {
		Vector<String> chunks = splitIntoChunks(text, size);
		return chunks.toArray(new String[chunks.size()]);
	}

	public static Vector<String> splitIntoChunks(final String text, final int size) {
		Vector<String> chunks = new Vector<String>();
		if (text == null) {
			return chunks;
		}
		// For example, "abcdefg" with 3 gives "abc", "def", "g"; an empty text gives no pieces.
		for (int i = 0; i < text.length(); i += size) {
			chunks.add(text.substring(i, Math.min(text.length(), i + size)));
		}
		return chunks;
	}

	// ---------------------------------------------------------------- splitting

	/**
	 * Splits on the separator and drops empty pieces; null or empty text gives an empty list.
	 */
	public static Vector<String> split(final String text, final char separator) {
		Vector<String> parts = new Vector<String>();
		if (text == null) {
			return parts;
		}
		// StringTokenizer merges runs of separators, so "a||b" gives "a", "b", and leading or
		// trailing separators produce nothing.
		StringTokenizer tokenizer = new StringTokenizer(text, String.valueOf(separator));
		while (tokenizer.hasMoreTokens()) {
			parts.add(tokenizer.nextToken());
		}
		return parts;
	}

	/**
	 * Splits on the separator keeping every position: an empty piece is given as the empty mark,
	 * so field numbers stay fixed ("a||b" with '|' and ' ' gives "a", " ", "b").
	 */
	public static Vector<String> split(final String text, final char separator, final char emptyMark) {
		Vector<String> parts = new Vector<String>();
		if (text == null) {
			return parts;
		}
		int start = 0;
		while (true) {
			int at = text.indexOf(separator, start);
			String piece = at < 0 ? text.substring(start) : text.substring(start, at);
			// Every separator adds a position, so a trailing one adds a final mark ("a|" gives
			// "a", " "), and an empty text gives a single mark.
			parts.add(piece.isEmpty() ? String.valueOf(emptyMark) : piece);
			if (at < 0) {
				break;
			}
			start = at + 1;
		}
		return parts;
	}

	/** Like split with an empty mark, each piece trimmed. */
	public static Vector<String> splitAndTrim(final String text, final char separator, final char emptyMark) {
		Vector<String> parts = split(text, separator, emptyMark);
		for (int i = 0; i < parts.size(); i++) {
			// A space mark is trimmed to an empty string here, so empty fields come back as "".
			parts.set(i, parts.get(i).trim());
		}
		return parts;
	}

	// ---------------------------------------------------------------- sql, bytes, misc

	/**
	 * Writes a collection as an SQL list: "(1,2,3)"; text values are quoted. Tags, sections,
	 * categories and VAT rates are listed by id. No collection (a filter left out) gives "()", as an empty one does.
	 */
	public static String toSqlList(final Collection values) {
		// An empty collection also gives "()", since nothing is appended between the brackets.
		if (values == null) {
			return "()";
		}
		StringBuilder sb = new StringBuilder("(");
		boolean first = true;
		for (Iterator it = values.iterator(); it.hasNext();) {
			Object value = it.next();
			if (!first) {
				sb.append(',');
			}
			first = false;
			// Tags, sections, categories and VAT rates are replaced by their getId value, which is
			// then written by the same number-or-quoted rule.
			if (value instanceof Tag) {
				value = ((Tag) value).getId();
			} else if (value instanceof Sectie) {
				value = ((Sectie) value).getId();
			} else if (value instanceof Categorie) {
				value = ((Categorie) value).getId();
			} else if (value instanceof Tva) {
				value = ((Tva) value).getId();
			}
			if (value instanceof Number || value == null) {
				sb.append(value);
			} else {
				// Single quotes are doubled, so O'Neil is written as 'O''Neil'. Null elements are
				// written unquoted as null.
				sb.append('\'').append(value.toString().replace("'", "''")).append('\'');
			}
		}
		return sb.append(')').toString();
	}

	/**
	 * Text of the bytes a fiscal device sent (its Central European code page); the 2018 Datecs
	 * replies are split into fields from this text.
	 */
	public static String bytesToString(final byte[] data) {
		if (data == null) {
			return "null";
		}
		// Decoded as windows-1250 whatever the platform charset is. Null data gives the text
		// "null" instead of throwing.
		return new String(data, java.nio.charset.Charset.forName("windows-1250"));
	}

	/** Bytes written as one hexadecimal string. */
	public static String toHex(final byte[] data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (byte b : data) {
				// Masking with 0xFF prints negative bytes as two digits: (byte) -1 gives "FF".
				// Null data gives "".
				sb.append(String.format("%02X", b & 0xFF));
			}
		}
		return sb.toString();
	}

	/** Keeps only the digits of a fiscal code ("RO 123" gives "123"). */
	public static String normalizeCui(final String cui) {
		// Every non-digit is removed, letters included, so "RO 123" and "123" normalize the same.
		return cui == null ? "" : cui.replaceAll("[^0-9]", "");
	}

	/** Keeps only the digits of a phone number and a leading '+'. */
	public static String normalizePhone(final String phone) {
		if (phone == null) {
			return "";
		}
		String digits = phone.replaceAll("[^0-9]", "");
		// The '+' is kept only at the start of the trimmed text: " +40 721" gives "+40721", while
		// a '+' elsewhere is dropped.
		return phone.trim().startsWith("+") ? "+" + digits : digits;
	}

	public static boolean isValidEmail(final String email) {
		return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/**
	 * Orders the fields by the position the ordinals give their names; fields without one keep
	 * their order after the others.
	 */
	public static Field[] sortFields(final Field[] fields, final Map<String, Double> ordinals) {
		// The input array is cloned, so the caller's order is untouched; the list is used only to
		// look up each field's original index.
		final Field[] sorted = fields.clone();
		final java.util.List<Field> original = Arrays.asList(fields);
		Arrays.sort(sorted, new Comparator<Field>() {
			public int compare(final Field a, final Field b) {
				return Double.compare(rank(a), rank(b));
			}

			private double rank(final Field f) {
				Double position = ordinals.get(f.getName());
				// Unlisted fields rank after every listed position up to ordinals.size(). For
				// example, with ordinals {b:1, a:2} and fields [a, b, c], the ranks are a=2, b=1
				// and c=3+2=5, giving b, a, c.
				return position != null ? position.doubleValue() : ordinals.size() + 1 + original.indexOf(f);
			}
		});
		return sorted;
	}

	/**
	 * The licence checksum is computed by the vendor's own algorithm, which is not part of this
	 * program; without it no checksum is produced, so JsonChecksumVerifier refuses every file.
	 */
	public static String computeChecksum(final String values) {
		return null;
	}

	public static OperatingSystem getOperatingSystem() {
		// Each call asks OperatingSystem to read the os.name property again.
		return OperatingSystem.current();
	}

	/**
	 * Starts a command in the given directory (null for the current one) and returns its output.
	 */
	public static InputStream runCommandStream(final String directory, final String command) throws IOException {
		// The command is split on single spaces, so an argument cannot contain a space, and
		// doubled spaces produce empty arguments.
		ProcessBuilder builder = new ProcessBuilder(command.split(" "));
		if (directory != null) {
			builder.directory(new java.io.File(directory));
		}
		// Error output is merged into the returned stream. The process is not waited for, so the
		// caller reads the stream until it ends.
		builder.redirectErrorStream(true);
		return builder.start().getInputStream();
	}
}
