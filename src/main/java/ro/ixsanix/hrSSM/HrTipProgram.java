/*
 * Work schedule types with codes 1 to 4 matching declaration order; toString gives the constant
 * name, and getByCode returns null for any code outside 1 to 4.
 */
package ro.ixsanix.hrSSM;

public enum HrTipProgram {
	
	FullTime(1),
	TimpLucruPartial(2),
	OreLunare(3),
	OreSaptamanale(4);
	
	int cod;
	private HrTipProgram(int cod) {
		this.cod= cod;
	}
	
	public final String toString() {
		return this.name();
	}
	
	public final int getCod() {
		return this.cod;
	}
	
	public static HrTipProgram getByCode(int cod) {

		for (HrTipProgram e : HrTipProgram.values())
			if (e.cod == cod)
				return e;
		return null;
	}
}
