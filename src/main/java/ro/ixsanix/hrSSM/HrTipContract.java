/*
 * Contract types with codes 1 to 3 in declaration order; toString gives the constant name, and
 * getByCode returns null for any other code, such as 0.
 */
package ro.ixsanix.hrSSM;

public enum HrTipContract {

	Determinat(1),
	Nedeterminat(2),
	DeInlocuire(3);

	int cod;
	private HrTipContract(int cod) {
		this.cod= cod;
	}
	
	public final String toString() {
		return this.name();
	}
	
	public final int getCod() {
		return this.cod;
	}
	
	public static HrTipContract getByCode(int cod) {

		for (HrTipContract e : HrTipContract.values())
			if (e.cod == cod)
				return e;
		return null;
	}
}
