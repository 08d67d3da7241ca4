package unnamed;

/**
 * Concrete form of PaymentRecord with no added fields.
 */
public final class PaymentRecordItem extends PaymentRecord {

}
