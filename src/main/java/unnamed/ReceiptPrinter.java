/*
 * A background thread that prints receipts through files. addReceipt queues receipt texts, and run
 * takes them oldest first. For each receipt, run writes the text to a file in the output directory
 * and, if a command is configured, runs it there and waits for it to exit. It then waits four
 * seconds and reads the answer and error files. It appends all of this to bf.log, and shows an
 * error dialog when neither file contains the expected response. The loop never ends, and a
 * failure in one job is logged before the next job is taken.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class ReceiptPrinter extends Thread {

    private File outputDir;
    private String command;
    private String receiptFileName;
    private String answerFileName;
    private String errorFileName;
    /**
     * A Vector synchronizes each call, so add from other threads and remove on this thread do not
     * interleave.
     */
    private Vector jobQueue = new Vector();
    /**
     * Opened in append mode, so records build up across runs in the same directory.
     */
    private FileWriter logWriter;
    private boolean numbered;
    /**
     * Counts the jobs processed by this instance. It is used in file names only when numbered is
     * set.
     */
    private int receiptNumber = 1;
    private String expectedResponse;
    private String fileNamePattern;

    public ReceiptPrinter(String outputDir, String command, String receiptFileName, String answerFileName, String errorFileName, boolean numbered, String expectedResponse, String fileNamePattern) {
        this.outputDir = new File(outputDir);
        this.command = command;
        this.receiptFileName = receiptFileName;
        this.answerFileName = answerFileName;
        this.errorFileName = errorFileName;
        this.numbered = numbered;
        this.expectedResponse = expectedResponse;
        this.fileNamePattern = fileNamePattern;
        try {
            File odir = new File(outputDir);
            if (!odir.exists()) {
                odir.mkdirs();
            }
            logWriter = new FileWriter(outputDir + File.separator + "bf.log", true);
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
    }

    /**
     * Only queues the text. Nothing is written until the thread has been started and its loop
     * reaches the entry.
     */
    public final void addReceipt(String receiptText) {
        jobQueue.add(new TextItem(receiptText));
    }

    public final void run() {
        while (true) {
            try {
                try {
                    // The pause happens on every pass, including when jobs are waiting, so the
                    // queue is polled about every 100 ms.
                    this.sleep(100);
                } catch (InterruptedException ie) {
                }
                if (this.jobQueue.size() == 0) {
                    continue;
                }
                TextItem ti = (TextItem) jobQueue.remove(0);
                // The directory is checked again for each job, since it may have been removed or
                // replaced since the last one. A failure shows a dialog but does not stop the job.
                File od = new File(outputDir.getPath());
                if (!od.exists()) {
                    boolean sj = od.mkdirs();
                    if (!sj) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Nu am reusit crearea directorului " + od.getAbsolutePath() + ". Verificati permisiile si apoi incercati din nou", "Nu pot tipari bonul fiscal");
                    }
                } else if (!od.isDirectory()) {
                    // A plain file in place of the directory is deleted, and the directory is
                    // created again in the same pass.
                    boolean sd = od.delete() && od.mkdirs();
                    if (!sd) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Stergeti fisierul " + od.getAbsolutePath() + " si apoi incercati din nou", "Nu pot tipari bonul fiscal");
                    }
                }

                String receiptName = receiptFileName;
                // With a pattern, "%%nrbon%%" is replaced by the number padded through
                // NumberParser.pad to width 5 with '0'. Without one, the number is prefixed, so
                // receipt 7 with "bon.txt" becomes "7bon.txt".
                if (this.numbered) {
                    if (fileNamePattern != null) {
                        String rn = "" + receiptNumber;
                        rn = NumberParser.pad(5, rn,  '0', true);
                        receiptName = fileNamePattern.replaceAll("%%nrbon%%", rn);
                    } else {
                        receiptName = "" + receiptNumber + receiptFileName;
                    }
                }
                File f = new File(od.getAbsolutePath() + File.separator + receiptName);
                FileWriter fileWriter = new FileWriter(f);
                fileWriter.write(ti.text);
                fileWriter.close();
                if (Validators.correctString(command)) {
                    AppLogger.logDebug(this, "Execut \"" + command + "\" din directorul \"" + outputDir.getAbsolutePath() + "\"");
                    try {
                        // The command runs with the output directory as its working directory.
                        // Runtime.exec splits the string on whitespace. A launch failure is logged
                        // and the job goes on to the wait and the reads.
                        Process execProc = Runtime.getRuntime().exec(command, null, outputDir);
                        int stat = 0;
                        try {
                            stat = execProc.waitFor();
                        } catch (InterruptedException ie) {
                            AppLogger.logException(this, ie);
                        } catch (Throwable th) {
                            AppLogger.logThrowable(this, th);
                        }
                        String res = "Return status : " + stat;
                        if (stat == 0) {
                          res += " completed";
                        } else {
                            res += " Failed. See " + this.errorFileName + " for details." ;
                        }
                        
                    } catch (IOException ex) {
                        AppLogger.logException(this, ex);
                    }
                }
                // A fixed four-second wait gives the external program time to write its answer and
                // error files. A file that cannot be read counts as empty text.
                Thread.sleep(4000);
                String answer = "";
                try {
                    answer = FileHelper.readFile(od.getAbsolutePath() + File.separator + answerFileName);
                } catch (IOException ex) {
                }
                String errFileTxt = "";
                try {
                    errFileTxt = FileHelper.readFile(od.getAbsolutePath() + File.separator + errorFileName);
                } catch (IOException ex) {
                }
                // Each record has four parts: "**" with a timestamp, ".." with the receipt, "--"
                // with the answer, and "==" with the error text.
                logWriter.write("** " + DateFormats3.underscoreDateTimeFormat.format(new Date()) + "\n");
                logWriter.write("..\n" + ti.text + "\n");
                logWriter.write("--\n" + answer + "\n");
                logWriter.write("==\n" + errFileTxt + "\n");
                logWriter.flush();
                AppLogger.logDebug(this, "Printed : " + ti.text);
                AppLogger.logDebug(this, "Answer : " + answer);
                AppLogger.logDebug(this, "Err : " + errFileTxt);

                // The number advances whether or not the response check below passes. It does not
                // advance if an exception was thrown earlier in the job.
                receiptNumber++;
                if (this.expectedResponse != null) {
                    // The check is skipped when expectedResponse is null. Otherwise it passes if
                    // either file contains it.
                    if (!answer.contains(expectedResponse) && !errFileTxt.contains(expectedResponse)) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Answer : " + answer + "\nErr: " + errFileTxt, "Nu pot tipari bonul fiscal");
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                AppLogger.logThrowable(this, th);
            }
        }
    }

}
