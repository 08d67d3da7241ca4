package unnamed;

import ro.prinezo.utils.noarch.FileOrUrlExportConfig;

/**
 * One queued export: the payload, the prefix substituted for "statusprefix" in the target name,
 * and the config whose URL or file pattern it goes to.
 */
final class ExportItem {

	
	Object payload;
	String prefix;
	FileOrUrlExportConfig setup;
	public ExportItem(Object msg,String statusprefix,FileOrUrlExportConfig uploadSetup) {
		this.payload=msg;
		this.prefix=statusprefix;
		this.setup=uploadSetup;
	}

}
