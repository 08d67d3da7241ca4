/*
 * Prints a TMU220 bon as a single job whose text is encoded in the charset named by the
 * chineseEncoding config key, then sends it to the inherited print service.
 */
package ro.ixsanix.print.printers.epson;

import java.io.UnsupportedEncodingException;

import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;

import unnamed.AppConfig;
import unnamed.AppLogger;

public class ChineseTMU220 extends TMU220 {
	private String encoding = AppConfig.getInstance().getString("chineseEncoding", null);

	
	@Override
	protected final void printSingleJob(String bon) {
		AppLogger.logDebug(this, "NOTA "+bon);
		try {
			// An unknown charset name makes getBytes throw UnsupportedEncodingException. No job is
			// created and the error is only logged.
			SimpleDoc doc = new SimpleDoc(bon.getBytes(encoding), flavor, null);
			DocPrintJob job = printService.createPrintJob();
			try {
				job.print(doc, attributeSet);
			}
			catch (PrintException e) {
				// Print failures are logged, not rethrown, so the caller cannot tell that the job
				// failed.
				AppLogger.logException(this, e);
			}
		}
		catch (UnsupportedEncodingException e) {
			AppLogger.logException(this, e);
		}
	}

}
