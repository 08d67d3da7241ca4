package unnamed;

public enum PaymentType2 {

	Cash("Cash", 'P'), CreditCard("CreditCard", 'N'), DebitCard("DebitCard", 'C'), Check("Check", 'D'), Voucher("Voucher", 'I'),

	Coupon("Coupon", 'J');

	private String name;
	private char type;

	PaymentType2(String name, char type){

		this.name = name;
		this.type = type;

	}
}
