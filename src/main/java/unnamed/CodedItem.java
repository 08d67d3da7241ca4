package unnamed;

/**
 * Item pentru care exista un label si un cod.
 */
public final class CodedItem {
	/**
	 * Code and label pair shown as one button in ButtonGridFrame.
	 */
	int code = 0;
	String label = null;

	public CodedItem(int code, String label) {
		this.code = code;
		this.label = label;
	}

}
