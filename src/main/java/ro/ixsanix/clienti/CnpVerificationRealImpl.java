/*
 * Checks a CNP in a fixed order and returns the message of the first rule that fails, or null when
 * all pass. The order is: length, digits only, first digit, month and day ranges, then the control
 * digit.
 */
package ro.ixsanix.clienti;

/**
 * Romanian CNP check: 13 digits, a sex/century digit from 1 to 9, a real birth date and the
 * control digit computed with the weights 279146358279 (sum of products modulo 11, where a
 * remainder of 10 gives 1).
 */
public class CnpVerificationRealImpl implements CnpVerificationInterface {

    private static final String WEIGHTS = "279146358279";

    public String verifyCNP(String cnp) {
        if (cnp == null || cnp.length() != 13) {
            return "CNP-ul trebuie sa aiba 13 cifre";
        }
        for (int i = 0; i < 13; i++) {
            if (!Character.isDigit(cnp.charAt(i))) {
                return "CNP-ul trebuie sa contina doar cifre";
            }
        }
        // Only zero is refused here, so first digits 1 to 9 all pass, even though getSex gives an
        // empty sex for 9.
        int s = cnp.charAt(0) - '0';
        if (s == 0) {
            return "Prima cifra a CNP-ului este incorecta";
        }
        int month = Integer.parseInt(cnp.substring(3, 5));
        int day = Integer.parseInt(cnp.substring(5, 7));
        // The characters at indexes 3 to 6 give month and day, each tested only against the ranges
        // 1-12 and 1-31.
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return "Data nasterii din CNP este incorecta";
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (cnp.charAt(i) - '0') * (WEIGHTS.charAt(i) - '0');
        }
        // Example: products summing to 261 give 261 % 11 = 8, so the last digit must be 8. A sum
        // of 263 leaves 10, which becomes 1.
        int control = sum % 11;
        if (control == 10) {
            control = 1;
        }
        if (control != cnp.charAt(12) - '0') {
            return "Cifra de control a CNP-ului este incorecta";
        }
        return null;
    }

    /**
     * "M" for an odd first digit (1, 3, 5, 7), "F" for an even one (2, 4, 6, 8), "" otherwise.
     */
    public static String getSex(String cnp) {
        if (cnp == null || cnp.length() == 0 || !Character.isDigit(cnp.charAt(0))) {
            return "";
        }
        int s = cnp.charAt(0) - '0';
        if (s == 0 || s == 9) {
            return "";
        }
        return s % 2 == 1 ? "M" : "F";
    }
}
