/*
 * Names receipt fields, with None meaning no field.
 */
package unnamed;

public enum ReceiptField {
    ReceiptNo,
    AuthCode,
    RRN,
    CardNo,
    BatchNo,
    CardHolder,
    CardCompany,
    PaymentDate,
    None;
}
