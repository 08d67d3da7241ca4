/*
 * Lists payment kinds, each built with a name and a single-character type code kept in private
 * fields.
 */
package unnamed;

public enum PayMode {

	Cash("Cash", 'P'), CreditCard("CreditCard", 'N'), DebitCard("DebitCard", 'C'), Check("Check", 'D'), Voucher("Voucher", 'I'),

	Coupon("Coupon", 'J');

	private String name;
	private char type;

	PayMode(String name, char type){

		this.name = name;
		this.type = type;

	}
}
