/*
 * Maps each stored integer code to a process state. getByCode scans the four constants and returns
 * null for an unknown code such as 0 or 5.
 */
package ro.ixsanix.utils.productieprocess;

public enum ProductieProcessState {
	NEW(1),
	RAW_MATERIALS_CONSUMED(2),
	FINISHED(3),
	DELETED(4);
	
	int code;
	ProductieProcessState(int code) {
		this.code = code;
	}
	
	public final int getCode() {
		return code;
	}
	
	public static ProductieProcessState getByCode(int code) {
		for ( ProductieProcessState x: values() ) {
			if ( x.getCode() == code ) {
				return x;
			}
		}
		return null;
	}
	
}
