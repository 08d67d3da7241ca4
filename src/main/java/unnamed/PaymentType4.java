/*
 * Payment types, each holding the character sent as its type byte.
 */
package unnamed;

public enum PaymentType4 {

	CASH( 'P'), CC( 'N'), CHECK( 'C'), CARD( 'D' ), COUPON( 'B' );

	public byte id;

	PaymentType4( char id ) {
		this.id = ( byte )id;
	}
}
