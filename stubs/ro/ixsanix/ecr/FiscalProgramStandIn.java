/**
 * Stand-in for the register vendor's program that the file exchanging drivers (cashprn, activa, chd,
 * carat, datecs.Fprint, total, xkube) run after writing their receipt file (ecrExeFile, run in
 * ecrDirectory). Like the vendor program it reads the receipt file and writes an answer file; the
 * answer is "OK" followed by the number of non-empty records read, or "ERR" with the reason in the
 * error file when the receipt file is missing or empty.
 *
 * Usage: FiscalProgramStandIn receiptFile answerFile [errorFile]
 */
package ro.ixsanix.ecr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

public final class FiscalProgramStandIn {

    private FiscalProgramStandIn() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: FiscalProgramStandIn receiptFile answerFile [errorFile]");
            System.exit(2);
        }
        File receipt = new File(args[0]);
        String answer;
        String error = "";
        if (!receipt.isFile()) {
            answer = "ERR";
            error = "receipt file not found: " + receipt.getPath();
        } else {
            List<String> lines = Files.readAllLines(receipt.toPath(), Charset.forName("ISO-8859-1"));
            int records = 0;
            for (String line : lines) {
                if (line.trim().length() > 0) {
                    records++;
                }
            }
            if (records == 0) {
                answer = "ERR";
                error = "empty receipt";
            } else {
                answer = "OK " + records;
            }
        }
        write(new File(args[1]), answer);
        if (args.length > 2) {
            write(new File(args[2]), error);
        }
        System.exit(answer.startsWith("OK") ? 0 : 1);
    }

    private static void write(File file, String text) throws IOException {
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1");
        try {
            w.write(text);
        } finally {
            w.close();
        }
    }
}
