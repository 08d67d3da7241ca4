/*
 * Static checks that each return a boolean and answer false, rather than throw, for malformed
 * text. Plain numbers are checked by pattern or parsing. The fiscal, personal, bank and barcode
 * codes recompute their check value and compare it with the code.
 */
package ro.prinezo.utils.noarch;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks on typed, imported or configured text, used before the text is parsed or stored. Every
 * check is false for null.
 */
public final class Validators {

    /** A decimal number with '.' as the decimal point, as Double.parseDouble and NumberParser read it. */
    private static final Pattern DOUBLE = Pattern.compile("\\s*[+-]?(\\d+(\\.\\d*)?|\\.\\d+)\\s*");

    /**
     * Lets correctBigInteger refuse spaces and a leading plus before BigInteger parses, although
     * BigInteger itself would accept the plus.
     */
    private static final Pattern INTEGER_DIGITS = Pattern.compile("-?\\d+");

    /** Weights of the Romanian fiscal code (CUI/CIF) check digit, applied right-aligned. */
    private static final String CUI_KEY = "753217532";

    /** Weights of the Romanian personal numeric code (CNP) check digit. */
    private static final String CNP_KEY = "279146358279";

    private Validators() {
    }

    /** True for text with at least one character that is not white space. */
    public static boolean correctString(final String s) {
        // trim drops every character up to U+0020, so text made only of tabs or control characters
        // is false.
        return s != null && s.trim().length() > 0;
    }

    /** True for a decimal number such as "12", "-3.5" or ".5"; exponents, NaN and commas are refused. */
    public static boolean correctDouble(final String s) {
        // The pattern allows surrounding spaces, which Double.parseDouble also trims, and a
        // trailing point such as "12.".
        return s != null && DOUBLE.matcher(s).matches();
    }

    /** True when Integer.parseInt accepts the text as it is (no spaces, within the int range). */
    public static boolean correctInteger(final String s) {
        if (s == null) {
            return false;
        }
        try {
            // parseInt accepts a leading plus or minus, while "2147483648" overflows and gives
            // false.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True for a whole number of any length: an optional minus sign and digits only. */
    public static boolean correctBigInteger(final String s) {
        if (s == null || !INTEGER_DIGITS.matcher(s).matches()) {
            return false;
        }
        // The pattern has already limited the text to digits, so this parse does not fail here.
        new BigInteger(s);
        return true;
    }

    /** True only for "true" or "false", in any letter case. */
    public static boolean correctBoolean(final String s) {
        return s != null && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"));
    }

    /**
     * True when the whole text is a date of the given format; the check is strict, so "31.02.2020"
     * or trailing characters fail. The format itself is not changed.
     */
    public static boolean correctDate(final String s, final DateFormat format) {
        if (s == null || format == null) {
            return false;
        }
        // The clone leaves the caller's format as it was; calling setLenient on the original would
        // change it for everyone else who uses it.
        DateFormat strict = (DateFormat) format.clone();
        strict.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = strict.parse(s, pos);
        // parse returns null instead of throwing on bad text. The index check rejects trailing
        // text such as "01.02.2020x", which parse alone would accept.
        return d != null && pos.getIndex() == s.length();
    }

    /**
     * True for a Romanian fiscal code: an optional "RO" prefix, then 2 to 10 digits whose last one
     * is the check digit (weights 753217532, sum * 10 mod 11, 10 counting as 0).
     */
    public static boolean correctCUI(final String s) {
        if (s == null) {
            return false;
        }
        String cui = s.trim().toUpperCase();
        if (cui.startsWith("RO")) {
            // Both "RO" and "ro" are removed, together with any space after them, so "RO 12345674"
            // is accepted.
            cui = cui.substring(2).trim();
        }
        // At most ten digits keeps the body within the nine weights, so the offset below is never
        // negative.
        if (cui.length() < 2 || cui.length() > 10 || !cui.matches("\\d+")) {
            return false;
        }
        int control = cui.charAt(cui.length() - 1) - '0';
        String body = cui.substring(0, cui.length() - 1);
        // Shorter bodies use the rightmost weights. Example: "12345674" has body 1234567, offset 2
        // and weights 3217532, giving sum 95; 950 % 11 = 4, which matches the last digit.
        int offset = CUI_KEY.length() - body.length();
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum += (body.charAt(i) - '0') * (CUI_KEY.charAt(offset + i) - '0');
        }
        int expected = (sum * 10) % 11;
        if (expected == 10) {
            expected = 0;
        }
        return expected == control;
    }

    /**
     * True for a Romanian personal numeric code: 13 digits, first digit 1-9, whose last digit is
     * the check digit (weights 279146358279, sum mod 11, 10 counting as 1).
     */
    public static boolean correctCNP(final String s) {
        if (s == null) {
            return false;
        }
        String cnp = s.trim();
        // Exactly 13 digits after trimming, and a leading 0 is refused.
        if (!cnp.matches("[1-9]\\d{12}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (cnp.charAt(i) - '0') * (CNP_KEY.charAt(i) - '0');
        }
        int expected = sum % 11;
        // Example: a weighted sum of 120 gives 120 % 11 = 10, so the last digit must be 1.
        if (expected == 10) {
            expected = 1;
        }
        return expected == cnp.charAt(12) - '0';
    }

    /**
     * True for an IBAN: two letters, two check digits and up to 30 letters or digits (spaces are
     * ignored), whose mod-97 check gives 1.
     */
    public static boolean correctIBAN(final String s) {
        if (s == null) {
            return false;
        }
        String iban = s.replace(" ", "").toUpperCase();
        if (!iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}")) {
            return false;
        }
        // The first four characters move to the end before the remainder is taken.
        String moved = iban.substring(4) + iban.substring(0, 4);
        int mod = 0;
        for (int i = 0; i < moved.length(); i++) {
            // Radix 36 maps digits to 0-9 and letters to 10-35. A letter stands for two decimal
            // digits, hence the shift by 100 instead of 10.
            int v = Character.digit(moved.charAt(i), 36);
            // Reducing at every step keeps mod below 97, so an IBAN of any length never overflows
            // an int.
            mod = (v > 9 ? mod * 100 + v : mod * 10 + v) % 97;
        }
        return mod == 1;
    }

    /**
     * True for an EAN-8, UPC-A, EAN-13 or GTIN-14 barcode: 8, 12, 13 or 14 digits whose last one is
     * the mod-10 check digit.
     */
    public static boolean correctCodBare(final String s) {
        if (s == null) {
            return false;
        }
        String code = s.trim();
        int n = code.length();
        // Spaces are trimmed only at the ends; an inner space fails the digit pattern.
        if (!code.matches("\\d+") || (n != 8 && n != 12 && n != 13 && n != 14)) {
            return false;
        }
        int sum = 0;
        // Weights 3 and 1 alternate from the digit just left of the check digit.
        for (int i = n - 2, w = 3; i >= 0; i--, w = 4 - w) {
            sum += (code.charAt(i) - '0') * w;
        }
        // Example: for "96385074", the weights 3,1,3 and so on, counted leftward from the 7, give
        // 21+0+15+8+9+6+27 = 86, so the expected digit is (10 - 6) % 10 = 4. The outer % 10 turns
        // a sum ending in 0 into 0 rather than 10.
        int expected = (10 - sum % 10) % 10;
        return expected == code.charAt(n - 1) - '0';
    }
}
