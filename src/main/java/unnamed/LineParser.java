/*
 * Normalises receipt lines by stripping line breaks, surrounding blanks and diacritics, and checks
 * a whole receipt against the command parser, collecting each rejected line.
 */
package unnamed;

/**
 * Prepares one line of a register receipt text (the "S;...", "T;...", "P;..." records) for the
 * device: end of line characters and surrounding blanks are dropped and Romanian letters with
 * diacritics become their plain letters, which the fiscal devices print.
 */
public final class LineParser {

    /**
     * FROM and TO are read position by position, so both must stay the same length; the letter at
     * index k in FROM becomes the letter at index k in TO.
     */
    private static final String FROM = "ăâîșşțţĂÂÎȘŞȚŢ";
    private static final String TO = "aaissttAAISSTT";

    private LineParser() {
    }

    public static String parseLine(String line) {
        if (line == null) {
            // A null line counts as empty, so validateLines skips it.
            return "";
        }
        // Breaks anywhere in the line are removed, not only at its ends, before the blanks are
        // trimmed.
        String s = line.replace("\r", "").replace("\n", "").trim();
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = FROM.indexOf(c);
            b.append(k >= 0 ? TO.charAt(k) : c);
        }
        return b.toString();
    }

    /**
     * Checks that every non-empty line of a receipt text is a command the register accepts; the
     * wrong lines are written to errorDetail, one a line.
     */
    public static boolean validateLines(java.util.Vector lines, StringBuilder errorDetail) {
        boolean ok = true;
        for (Object o : lines) {
            String line = parseLine((String) o);
            if (line.length() == 0) {
                continue;
            }
            if (CommandFactory.parseCommand(line, 0, 0, null) == null) {
                errorDetail.append("Linie incorecta: ").append(line).append('\n');
                ok = false;
            }
        }
        return ok;
    }
}
