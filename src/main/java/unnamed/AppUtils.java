/*
 * Static helpers, with no instance, used across the program. Three fields are shared state set
 * from outside and read here: pendingText names the station, useAlternateFormat widens
 * formatFixed, and lotBarcodePrefix drives startsWithConfiguredPrefix. The number formats all end
 * in NumberParser.format, most of them through fixed. The process helpers block the calling thread
 * until the command ends.
 */
package unnamed;

import com.google.gson.Gson;

import java.awt.Component;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Helpers used all over the program: command-line option lookup, message text, number formats,
 * icons, machine identity and small list and text utilities.
 */
public final class AppUtils {
	/**
	 * The station name given with -name; it names this machine's row in the network table, its
	 * licence keys and the receipts it prints.
	 */
	public static String pendingText = null;
	/**
	 * Set from the forceShowAllDecimals setting: fixed amounts then show every decimal they have
	 * instead of two.
	 */
	public static boolean useAlternateFormat = false;
	/**
	 * Copied from the lotBarcodePrefix setting each time the settings load: codes starting with it
	 * are lot codes.
	 */
	public static String lotBarcodePrefix = null;
	/**
	 * One Gson instance shared by the whole program instead of one per use.
	 */
	public static final Gson gson = new Gson();

	private AppUtils() {
	}

	// ---------------------------------------------------------------- command-line options

	/**
	 * Returns the word that follows the option name in args ("-port 5432" gives "5432" for
	 * "-port"), or null when the option is absent or is the last word. The name must match
	 * exactly; the first occurrence wins.
	 */
	public static String lookupOrNull(final String option, final String[] args) {
		// Missing arguments or a missing option give null instead of throwing.
		if (args == null || option == null) {
			return null;
		}
		for (int i = 0; i < args.length; i++) {
			if (option.equals(args[i])) {
				// For {"-port"} there is no next word, so the result is null. For {"-port",
				// "-name", "x"} the result is "-name", since the next word is not checked.
				return i + 1 < args.length ? args[i + 1] : null;
			}
		}
		return null;
	}

	/**
	 * Like lookupOrNull, giving defaultValue when the option has no value.
	 */
	public static String lookupOrDefault(final String option, final String[] args, final String defaultValue) {
		// Example: lookupOrDefault("-port", an empty array, "5432") gives "5432".
		String value = lookupOrNull(option, args);
		return value == null ? defaultValue : value;
	}

	// ---------------------------------------------------------------- message text

	public static String formatMessage(final MessageFormat pattern, final String... args) {
		// MessageFormat is not synchronized, so callers sharing one pattern take turns on its
		// lock. Null args give an empty array, which leaves placeholders such as {0} as written.
		synchronized (pattern) {
			return pattern.format(args == null ? new Object[0] : (Object[]) args);
		}
	}

	/** Fills a text pattern from the settings ("Factura {0} nr {1}") with the arguments. */
	public static String formatTemplate(final String template, final String... args) {
		if (template == null) {
			return "";
		}
		// The cast passes the strings as the argument array, not as one argument: "{0}/{1}" with
		// "A" and "12" gives "A/12". A single quote in the template starts quoted text.
		return MessageFormat.format(template, (Object[]) args);
	}

	public static String identity(final String text) {
		return text;
	}

	/**
	 * An HTML message: the title, the info line and the items as a bulleted list.
	 */
	public static String buildHtmlMessage(final String title, final String info, final Vector items) {
		// Empty or null parts are left out: title "T", no info and items a and b give
		// <html><b>T</b><br><ul><li>a</li><li>b</li></ul></html>. Items are written with their
		// toString, exactly as given.
		StringBuilder sb = new StringBuilder("<html>");
		if (title != null && !title.isEmpty()) {
			sb.append("<b>").append(title).append("</b><br>");
		}
		if (info != null && !info.isEmpty()) {
			sb.append(info).append("<br>");
		}
		if (items != null && !items.isEmpty()) {
			sb.append("<ul>");
			for (Object item : items) {
				sb.append("<li>").append(item).append("</li>");
			}
			sb.append("</ul>");
		}
		return sb.append("</html>").toString();
	}

	// ---------------------------------------------------------------- number formats

	public static String fixed(final double value, final int decimals) {
		// The same count is passed as both decimal bounds of NumberParser.format, so the result
		// has exactly that many decimals.
		return NumberParser.format(value, decimals, decimals);
	}

	/** Two decimals; with useAlternateFormat every decimal the value has (at least two). */
	public static String formatFixed(final double value) {
		// With the flag set, the bounds are 2 and 10.
		return useAlternateFormat ? NumberParser.format(value, 2, 10) : fixed(value, 2);
	}

	/**
	 * Chosen for a boxed Double, as the table models pass; null gives empty text.
	 */
	public static String formatFixed(final Double value) {
		return value == null ? "" : formatFixed(value.doubleValue());
	}

	/**
	 * An int argument picks this overload over the double one, so formatFixed(5) gives "5" with no
	 * decimals.
	 */
	public static String formatFixed(final int value) {
		return String.valueOf(value);
	}

	public static String formatWithPrecision(final Double value, final int decimals) {
		return value == null ? "" : fixed(value.doubleValue(), decimals);
	}

	public static String formatAmount(final Double value) {
		return value == null ? "" : formatCurrency(value.doubleValue());
	}

	/** Two decimals, or empty text for zero. */
	public static String formatAmountOrEmpty(final double value) {
		return NumberParser.isZero(value) ? "" : formatCurrency(value);
	}

	/**
	 * Always two decimals whatever useAlternateFormat says, unlike formatFixed.
	 */
	public static String formatCurrency(final double value) {
		return fixed(value, 2);
	}

	/** Four decimals, for unit values. */
	public static String formatLong(final double value) {
		return fixed(value, 4);
	}

	public static String formatQuantity(final Double value) {
		// Null gives empty text; any other value gets three fixed decimals.
		return value == null ? "" : formatFractional(value.doubleValue());
	}

	public static String formatFractional(final double value) {
		return fixed(value, 3);
	}

	/** Up to three decimals, no trailing zeros. */
	public static String formatDefault(final double value) {
		return NumberParser.format(value, 0, 3);
	}

	/** Every decimal the value has, no trailing zeros. */
	public static String formatRaw(final double value) {
		return NumberParser.format(value, 0, 10);
	}

	public static double parseNumber(final String text) {
		return NumberParser.parse(text);
	}

	/** The digits of the text as a number; text without digits gives 0. */
	public static int parseIntLenient(final String text) {
		if (text == null) {
			return 0;
		}
		// Every non-digit is dropped, the minus sign included: "-5" gives 5 and "12-ab3" gives
		// 123.
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			// More digits than an int holds, such as "99999999999", end here and give 0.
			return 0;
		}
	}

	public static boolean isNearZero(final double value) {
		return NumberParser.isZero(value);
	}

	public static boolean isNonZero(final double value) {
		return NumberParser.isNonZero(value);
	}

	public static boolean isPositive(final double value) {
		return NumberParser.isPositive(value);
	}

	// ---------------------------------------------------------------- barcodes and ids

	/**
	 * A weighed-item barcode: 13 digits starting with '2' (the in-store range), laid out as
	 * 2 prefix digits, 5 product digits, 5 weight digits in grams and a check digit.
	 */
	public static boolean isValidPersonalId(final String code) {
		// Example: "2012345006508" passes, but a 12-digit code or one starting with '1' does not.
		return code != null && code.length() == 13 && code.charAt(0) == '2' && code.matches("[0-9]{13}");
	}

	/** The product part of a weighed-item barcode. */
	public static String decodeField(final String code) {
		// For the example code this gives "12345". The code must already have passed
		// isValidPersonalId, since a shorter one throws.
		return code.substring(2, 7);
	}

	/** The weight of a weighed-item barcode, in kilograms. */
	public static double parseAmountField(final String code) {
		// Characters 7 to 11 hold the grams: "00650" in the example code is 650 grams, giving
		// 0.65.
		return Integer.parseInt(code.trim().substring(7, 12)) / 1000D;
	}

	/** True for codes with the configured lot barcode prefix. */
	public static boolean startsWithConfiguredPrefix(final String code) {
		// The static field is read once into a local, so the null check and the use see the same
		// value even if the settings reload meanwhile. An empty prefix never matches, since every
		// code starts with it.
		String prefix = lotBarcodePrefix;
		return code != null && prefix != null && !prefix.isEmpty() && code.startsWith(prefix);
	}

	/**
	 * Birth date from a personal numeric code (CNP): the first digit gives sex and century
	 * (1/2 1900s, 3/4 1800s, 5/6 2000s, 7/8/9 residents, taken as 1900s), then YYMMDD. Returns
	 * null for text that does not hold a date.
	 */
	public static Date parseDateFromPersonalId(final String cnp) {
		// Surrounding spaces are allowed. Any non-digit inside, or fewer than seven digits, gives
		// null.
		if (cnp == null || !cnp.trim().matches("[0-9]{7,}")) {
			return null;
		}
		String code = cnp.trim();
		int century;
		switch (code.charAt(0)) {
		case '3':
		case '4':
			century = 1800;
			break;
		case '5':
		case '6':
			century = 2000;
			break;
		default:
			century = 1900;
			break;
		}
		// Example: "5010203" gives century 2000, year 2001, month 2 and day 3.
		int year = century + Integer.parseInt(code.substring(1, 3));
		int month = Integer.parseInt(code.substring(3, 5));
		int day = Integer.parseInt(code.substring(5, 7));
		// This is only a coarse check: 31 February gets through here and is refused below.
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		// Not lenient, so an impossible date makes getTime throw instead of rolling over into the
		// next month.
		c.setLenient(false);
		// Clears the current time of day, so the date falls at midnight.
		c.clear();
		// Calendar months start at 0.
		c.set(year, month - 1, day);
		try {
			return c.getTime();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static String stripLeadingZeros(final String text) {
		if (text == null) {
			return null;
		}
		int i = 0;
		// Stops one short of the end so at least one character stays: "000" gives "0", "0012"
		// gives "12", and "" stays "".
		while (i < text.length() - 1 && text.charAt(i) == '0') {
			i++;
		}
		return text.substring(i);
	}

	public static String byteToHex(final byte value) {
		// Masking with 0xFF keeps negative bytes to two digits, so -1 gives "FF".
		return String.format("%02X", value & 0xFF);
	}

	public static String stringToHex(final String text) {
		// ISO-8859-1 gives one byte per character; characters beyond its range become the
		// charset's replacement byte.
		return NumberParser.toHex(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	// ---------------------------------------------------------------- lists and text

	/** "(1,2,3)", for SQL "in" clauses. */
	public static String listToString(final Collection values) {
		return NumberParser.toSqlList(values);
	}

	public static String joinWithCommas(final Vector values) {
		// No spaces or brackets: 1, 2, 3 give "1,2,3", and an empty vector gives "".
		StringBuilder sb = new StringBuilder();
		for (Iterator it = values.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/** True when the comma list holds the value. */
	public static boolean containsIntValue(final int value, final String list) {
		for (String item : NumberParser.split(list, ',')) {
			// Items are trimmed and compared as text: "3, 5,7" holds 5, but an item "05" does not
			// match 5.
			if (item.trim().equals(String.valueOf(value))) {
				return true;
			}
		}
		return false;
	}

	public static Vector removeDuplicates(final Vector values) {
		// Keeps the first copy of each value in its original order, judged by equals and hashCode;
		// the input vector is left unchanged.
		return new Vector(new LinkedHashSet(values));
	}

	public static String[] appendString(final String[] values, final String value) {
		// Builds a new array one element longer; the input array is not changed.
		String[] result = new String[values.length + 1];
		System.arraycopy(values, 0, result, 0, values.length);
		result[values.length] = value;
		return result;
	}

	/** Column classes for a report table whose columns all hold text. */
	public static Class[] newStringClassArray(final int size) {
		Class[] classes = new Class[size];
		for (int i = 0; i < size; i++) {
			classes[i] = String.class;
		}
		return classes;
	}

	public static boolean isNotBlank(final String text) {
		// Text made only of spaces counts as blank.
		return text != null && !text.trim().isEmpty();
	}

	/**
	 * Left text, fill, right text, making a printed line of width characters; the left text is
	 * cut when both do not fit, unless it has several lines (a report's title), which stay whole.
	 */
	public static String padLine(final String left, final String right, final int width, final char fill) {
		String l = left == null ? "" : left;
		String r = right == null ? "" : right;
		// Example: "Total" and "12.50" at width 12 with '.' give "Total..12.50". "Subtotal
		// general" with "12.50" is cut to "Subtota12.50".
		if (l.length() + r.length() > width && l.indexOf('\n') < 0) {
			// When the right text alone is wider than width, the left text becomes empty and the
			// line ends up longer than width.
			l = l.substring(0, Math.max(0, width - r.length()));
		}
		StringBuilder sb = new StringBuilder(l);
		// The fill is counted on the full left text, newlines included, so a multi-line left text
		// usually gets no fill.
		for (int i = l.length() + r.length(); i < width; i++) {
			sb.append(fill);
		}
		return sb.append(r).toString();
	}

	/** Cuts a text message into SMS-sized parts of 160 characters. */
	public static Vector splitIntoChunks(final String message) {
		return NumberParser.splitIntoChunks(message, 160);
	}

	public static void selectAllText(final JTextField field) {
		field.requestFocusInWindow();
		field.selectAll();
	}

	public static String currentTimestamp() {
		// A new format is built per call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
	}

	// ---------------------------------------------------------------- machine

	public static String detectOs() {
		// Gives empty text when the property is not set.
		return System.getProperty("os.name", "");
	}

	public static String getMachineName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			// A failed host lookup gives "localhost" instead of an error.
			return "localhost";
		}
	}

	public static String getPendingText() {
		return pendingText;
	}

	/** The machine's addresses, loopback ones last (so a machine offline still has a name). */
	public static Vector<String> getLocalAddresses() {
		Vector<String> addresses = new Vector<String>();
		Vector<String> loopback = new Vector<String>();
		try {
			// getNetworkInterfaces may answer null when the machine has no interfaces, hence the
			// null check.
			for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null
					&& e.hasMoreElements();) {
				for (Enumeration<InetAddress> a = e.nextElement().getInetAddresses(); a.hasMoreElements();) {
					InetAddress address = a.nextElement();
					(address.isLoopbackAddress() ? loopback : addresses).add(address.getHostAddress());
				}
			}
		} catch (SocketException e) {
			// On error, the addresses found so far are still returned.
			e.printStackTrace();
		}
		addresses.addAll(loopback);
		return addresses;
	}

	/** The console's lines, read through one buffer: a reader made per line would swallow the answers piped after it. */
	private static final BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

	public static String readStdinLine() {
		try {
			// Gives null at the end of input or on a read error.
			return stdin.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	/** Runs a command in dir; true when it ends with status 0. */
	public static boolean execCommand(final String[] command, final File dir, final String description) {
		try {
			// inheritIO sends the command's output to this program's console, and waitFor blocks
			// the calling thread until the command ends.
			Process process = new ProcessBuilder(command).directory(dir).inheritIO().start();
			int status = process.waitFor();
			if (status != 0) {
				AppLogger.logWarning(AppUtils.class.getName(), description + " : exit " + status);
			}
			return status == 0;
		} catch (Exception e) {
			// A failure to start, or an interruption while waiting, is logged and counts as
			// failure.
			AppLogger.logWarning(AppUtils.class.getName(), description + " : " + e.getMessage());
			return false;
		}
	}

	/** Runs a command line in dir, waiting at most timeoutSeconds. */
	public static boolean execAndWait(final String commandLine, final File dir, final int timeoutSeconds) {
		try {
			// The line is split on single spaces, so no argument can itself hold a space, and
			// quotes are passed on as plain characters.
			Process process = new ProcessBuilder(commandLine.split(" ")).directory(dir).inheritIO().start();
			// Timeouts of zero or less become one second. On timeout the process is asked to stop,
			// and the call gives false without waiting for it.
			if (!process.waitFor(Math.max(1, timeoutSeconds), TimeUnit.SECONDS)) {
				process.destroy();
				return false;
			}
			return process.exitValue() == 0;
		} catch (Exception e) {
			AppLogger.logWarning(AppUtils.class.getName(), commandLine + " : " + e.getMessage());
			return false;
		}
	}

	/**
	 * Converts a document to PDF with the office suite in headless mode; returns the PDF's path,
	 * or the given path when the conversion did not produce one.
	 */
	public static String convertToPdf(final String path) {
		File source = new File(path);
		File dir = source.getAbsoluteFile().getParentFile();
		String name = source.getName();
		int dot = name.lastIndexOf('.');
		// The PDF has the same base name in the same folder: "offer.odt" gives "offer.pdf". A name
		// whose only dot is its first character, such as ".notes", gets ".pdf" added to the whole
		// name.
		File pdf = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".pdf");
		// Needs soffice on the command search path; execCommand waits for it to finish before the
		// check below.
		execCommand(new String[] { "soffice", "--headless", "--convert-to", "pdf", "--outdir", dir.getPath(),
				source.getAbsolutePath() }, dir, "convert to pdf " + path);
		return pdf.exists() ? pdf.getPath() : path;
	}

	public static void parseXml(final DefaultHandler handler, final String path) throws IOException, SAXException {
		try {
			// namespace aware, so handlers get the element's local name as well as its qName
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new File(path), handler);
		} catch (ParserConfigurationException e) {
			// Parser setup failures are wrapped, so callers handle only IOException and
			// SAXException.
			throw new SAXException(e);
		}
	}

	// ---------------------------------------------------------------- icons

	/** An icon shipped with the program, or null when it is missing. */
	public static ImageIcon loadClasspathIcon(final String name) {
		// Looks first from the class path root, then relative to this class's package.
		URL url = AppUtils.class.getResource(name.startsWith("/") ? name : "/" + name);
		if (url == null) {
			url = AppUtils.class.getResource(name);
		}
		return url == null ? null : new ImageIcon(url);
	}

	/** An icon from a file in the program's folder, else shipped with the program; null if neither. */
	public static ImageIcon loadFileIcon(final String name) throws java.net.MalformedURLException {
		ImageIcon icon = loadIconFromPath(name);
		// A file relative to the working folder wins over a shipped icon of the same name.
		return icon != null ? icon : loadClasspathIcon(name);
	}

	/** An icon from a file, or null when the file is missing. */
	public static ImageIcon loadIconFromPath(final String path) {
		// isFile makes missing paths and folders give null. An unreadable image still gives an
		// icon, with size -1.
		return path != null && new File(path).isFile() ? new ImageIcon(path) : null;
	}

	/** An icon from a file scaled to fit width x height keeping its proportions. */
	public static ImageIcon loadScaledIcon(final String path, final int width, final int height) {
		ImageIcon icon = loadIconFromPath(path);
		// An icon whose size is unknown is returned unscaled.
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
			return icon;
		}
		// Takes the smaller ratio so both sides fit: 400x200 into 100x100 scales by 0.25 to
		// 100x50. Smaller images are enlarged the same way, so 50x50 becomes 100x100.
		double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
		// Keeps at least one pixel per side, so a very thin image never scales to zero.
		int w = Math.max(1, (int) (icon.getIconWidth() * scale));
		int h = Math.max(1, (int) (icon.getIconHeight() * scale));
		return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
	}

	/** The image scaled down to maxWidth, keeping its proportions. */
	public static ImageIcon scaleImageToWidth(final Image image, final Component observer, final int maxWidth) {
		int width = image.getWidth(observer);
		int height = image.getHeight(observer);
		// Only shrinks. An image not yet loaded reports -1 and is returned as is.
		if (width <= maxWidth || width <= 0) {
			return new ImageIcon(image);
		}
		// Uses integer arithmetic: 800x600 at maxWidth 400 gives 400x300.
		int newHeight = Math.max(1, height * maxWidth / width);
		return new ImageIcon(image.getScaledInstance(maxWidth, newHeight, Image.SCALE_SMOOTH));
	}
}
