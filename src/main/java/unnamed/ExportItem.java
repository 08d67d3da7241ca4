package unnamed;

/**
 * One queued export: the payload and the prefix substituted for "statusprefix" in the target name.
 */
final class ExportItem {

	
	Object payload;
	String prefix;
	public ExportItem(Object msg,String statusprefix) {
		this.payload=msg;
		this.prefix=statusprefix;
	}

}
