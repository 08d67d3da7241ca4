/*
 * Maps one-character codes to display actions: clear, first line or second line.
 */
package unnamed;

public enum DisplayLine {
	CLEAR("0"),LINE1("1"),LINE2("2");

	String cod;
	DisplayLine(String cod){
		this.cod = cod;
	}

	/**
	 * Matches case-insensitively; an unknown or null code returns null.
	 */
	public static DisplayLine fromCode(String code){
		for(DisplayLine dl : DisplayLine.values()){
			if(dl.cod.equalsIgnoreCase(code))
				return dl;
		}
		return null;
	}
	
}
