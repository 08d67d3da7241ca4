/*
 * Routes messages to export targets described by JSON config files. export loads a config by path
 * and caches it, rejects messages whose message or action type the config excludes, then appends
 * an ExportItem to the upload queue when the config has a valid URL and to the file queue when it
 * has a valid local filename. Each queue is drained by its own worker thread, started on first
 * use, which reads these package-visible queues directly. The returned ExportResult code tells
 * which of the two targets took the message.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.noarch.FileOrUrlExportConfig;
import ro.prinezo.utils.noarch.Validators;

public final class ExportManager 
{
	
	private static ExportManager instance;
	/**
	 * Shared with the worker threads, which read index 0 and remove it only after it succeeds;
	 * Vector synchronizes each single call.
	 */
	List<ExportItem> fileQueue = new Vector<>();

	List<ExportItem> uploadQueue = new Vector<>();

	private Thread fileThread;

	private Thread uploadThread;

	/**
	 * Parsed configs by path; a missing or unreadable file is not cached and is tried again on the
	 * next call.
	 */
	private Map<String, FileOrUrlExportConfig> configCache = new Hashtable<>();
	
	public static synchronized ExportManager getInstance() 
	{
		if (ExportManager.instance == null) {
			ExportManager.instance = new ExportManager();
		}
		return ExportManager.instance;
	}

	

	private ExportManager() 
	{

	}
	public final int export(String exportConfigLocation, Object msg, String messageTypei, String actiontypei,String statusprefix) 
	{

		if (exportConfigLocation==null)
			return ExportResult.INVALID_CONFIG;
		if (statusprefix==null)
			statusprefix="";
		FileOrUrlExportConfig uploadSetup = null;
		if (configCache != null) {
			uploadSetup = configCache.get(exportConfigLocation);
		}
		if (uploadSetup == null) {
			File f = new File(exportConfigLocation);
			if (f.exists()) {
				Gson gson = new GsonBuilder().create();
				try {
					// Only FileNotFoundException is caught here, so a JSON syntax error raised by
					// Gson leaves export.
					uploadSetup = gson.fromJson(new FileReader(exportConfigLocation), FileOrUrlExportConfig.class);
					if (uploadSetup != null) {
						configCache.put(exportConfigLocation, uploadSetup);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			}
		}

		
		if (uploadSetup==null)
			return ExportResult.INVALID_CONFIG;
		// A null list admits every type.
		if (uploadSetup.allowedMessagesTypes != null) {
			if (!uploadSetup.allowedMessagesTypes.contains(messageTypei))
				return ExportResult.MESSAGE_TYPE_NOT_ALLOWED;
		}
		if (uploadSetup.allowedRecommendedActionTypes != null) {
			if (!uploadSetup.allowedRecommendedActionTypes.contains(actiontypei))
				return ExportResult.ACTION_TYPE_NOT_ALLOWED;
		}
		
		String u = uploadSetup.getUploadURL();

		boolean expusa=false;
		boolean scrisa=false;

		String f = uploadSetup.getLocalFilename();

		if (Validators.correctString(u)) {
			// Each worker thread is started once and serves every config; each item carries the
			// config whose URL or file pattern it goes to.
			if (this.uploadThread == null) {
				this.uploadThread = new UploadThread(this);
				this.uploadThread.start();
			}
			this.uploadQueue.add(new ExportItem(msg,statusprefix,uploadSetup));
			expusa=true;
		}
		
		if (Validators.correctString(f)) {
			if (this.fileThread == null) {
				this.fileThread = new FileSaveThread(this);
				this.fileThread.start();
			}
			this.fileQueue.add(new ExportItem(msg,statusprefix,uploadSetup));
			scrisa=true;
		}
		
		if (expusa&&scrisa)
			return ExportResult.UPLOADED_AND_SAVED;
		if (expusa)
			return ExportResult.UPLOADED;
		if (scrisa)
			return ExportResult.SAVED;
		return ExportResult.NOTHING;
		
	}

}
