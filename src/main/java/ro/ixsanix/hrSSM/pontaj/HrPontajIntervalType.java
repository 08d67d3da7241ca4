/*
 * Each constant carries a numeric code, an abbreviation and a priority, and toString returns the
 * abbreviation. getByCode and getByAbbreviation scan values() in declaration order and return the
 * first match, or null when none matches. Codes run 1 to 10 and are unique, so a code lookup never
 * has two candidates. Priorities repeat (0, 2), so priority alone does not identify a constant.
 */
package ro.ixsanix.hrSSM.pontaj;

public enum HrPontajIntervalType {
	ORE_LUCRATE_PROGRAM_NORMAL(1,"OL",0),
	CONCEDIU_MEDICAL(2,"CM",4),
	CONCEDIU_ODIHNA(3,"CO",2),
	CONCEDIU_FARA_SALARIU(4,"CFS",2),
	LIBER_PLATIT(5,"LP",3),
	ORE_LUCRATE_SAMBATA_SI_DUMINICA(6,"OL S+D",0),
	ORE_LUCRATE_SARBATORI_LEGALE(7,"OL SL",0),
	NEMOTIVAT(8,"N",1),
	CONCEDIU_CRESTERE_COPIL(9,"CCC",2),
	SOMAJ_TEHNIC(10,"ST",2);
	
	int code;
	public double priority;
	public String abrv;
	
	private HrPontajIntervalType(int code,String abrv,double priority) {
		this.code = code;
		this.abrv = abrv;
		this.priority = priority;
	}

	public static HrPontajIntervalType getByCode(int code){
		for(HrPontajIntervalType type:HrPontajIntervalType.values()){
			if(type.code == code){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Matching uses equals and is case-sensitive: "CO" gives CONCEDIU_ODIHNA, "co" gives null, and
	 * a null argument also gives null.
	 */
	public static HrPontajIntervalType getByAbbreviation(String abrv){
		for(HrPontajIntervalType type:HrPontajIntervalType.values()){
			if(type.abrv.equals(abrv)){
				return type;
			}
		}		
		return null;
	}

	public final int getCode() {
		return code;
	}

	public final String getAbrv() {
		return abrv;
	}
	
	public final String toString(){
		return abrv;
	}

	public final double getPriority() {
		return priority;
	}
}
