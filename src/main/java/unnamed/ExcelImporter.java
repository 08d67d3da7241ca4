/*
 * Reads the chosen spreadsheet file through an ExcelRowReader, which fills `rows` and then
 * registers cards through `importer`.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jxl.read.biff.BiffException;

public final class ExcelImporter implements FileCallback {
	final PromotionService importer;
	final Vector rows;

	public ExcelImporter(PromotionService importer, Vector rows) {
		super();
		this.importer = importer;
		this.rows = rows;
	}

	@Override
	public final void onFileChosen(File selectedFile) {
		// Read and format errors are only logged, so nothing reaches the caller.
		try {
			LoggerFactory$1.readExcel(selectedFile, new ExcelRowReader(this), 0);
		} catch (IOException e) {
			AppLogger.logException(this, e);
		} catch (BiffException e) {
			AppLogger.logException(this, e);
		}
	}
}
