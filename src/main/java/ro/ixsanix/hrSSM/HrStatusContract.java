/*
 * Contract statuses with int codes that do not follow declaration order, since Incetare is 2 and
 * Suspendat is 3; getByCode scans all values and returns null for any unknown code.
 */
package ro.ixsanix.hrSSM;

public enum HrStatusContract {
	
	Activ(1),
	Suspendat(3),
	Incetare(2),
	DELETED(4);	
	
	int cod;
	private HrStatusContract(int cod) {
		this.cod= cod;
	}
	
	public final String toString() {
		return this.name();
	}
	
	public final int getCod() {
		return this.cod;
	}
	
	public static HrStatusContract getByCode(int cod) {

		for (HrStatusContract e : HrStatusContract.values())
			if (e.cod == cod)
				return e;
		return null;
	}
}
