/*
 * Report kinds, each tied to the text code given in its constructor; fromCode looks a kind up by
 * that code.
 */
package unnamed;

public enum DatecsReportType {

	RAPORT_SUMAR_DUPA_Z("0"),RAPORT_DETALIAT_DUPA_Z("1"),RAPORT_XML_DUPA_Z("2"),
	RAPORT_SUMAR_DUPA_DATA("5"),RAPORT_DETALIAT_DUPA_DATA("6"),RAPORT_XML_DUPA_DATA("7"),
	RAPORT_XML_DUPA_LUNA("8");
	
	String cod;
	
	DatecsReportType(String cod ) {
		
		this.cod=cod;

	}
	
	/**
	 * Case-insensitive linear search over the constants; an unknown or null code returns null.
	 */
	public static  DatecsReportType fromCode(String code){
		for(DatecsReportType rt : DatecsReportType.values()){
			if(rt.cod.equalsIgnoreCase(code))
				return rt;
		}
		return null;
	}
}
