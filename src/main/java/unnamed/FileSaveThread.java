/*
 * Runs forever as the consumer of ExportManager's file queue and polls every 100 ms. For the head
 * item it serializes the payload to JSON with the config's date format and fills the date and
 * statusprefix placeholders of the config's local file pattern. It then creates missing parent
 * folders and writes the file through FileHelper.writeFileSafely.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.FileOrUrlExportConfig;

final class FileSaveThread extends Thread {

	private ExportManager eu;

	FileSaveThread(ExportManager eu) {

		super();
		this.eu=eu;
	}

	@Override
	public final void run() {
		while (true) {

			if (eu.fileQueue.size() > 0) {
				ExportItem item = eu.fileQueue.get(0);
				Object msg = item.payload;
				FileOrUrlExportConfig uploadSetup = item.setup;
				// Let's save as JSON
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat(uploadSetup.getDateFormat());


				Gson gson = gsonBuilder.create();
				String toJson = gson.toJson(msg);
				try {
					
					String str = AlephFormatter.str(uploadSetup.getLocalFilename()).arg("date",DateFormats3.underscoreMillisFormat.format(new Date())).arg("statusprefix",item.prefix).fmt();
					File file = new File(str);
					File directory = file.getParentFile();
					if (directory != null && ! directory.exists())
					{
						directory.mkdirs();
					}
					FileHelper.writeFileSafely(str, toJson);
					// The item is removed only after a successful write; on IOException it stays
					// at the head and is retried on the next pass.
					eu.fileQueue.remove(0);
				} catch (IOException e) {
					AppLogger.logException(this, e);
				}

			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {

			}

		}
	}

}
