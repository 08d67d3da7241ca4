/*
 * Each receipt kind carries a code string fixed by its constructor and kept in a package-visible
 * field.
 */
package unnamed;

public enum ReceiptType {

    BON_FISCAL_CU_CUI("C"),
    BON_FISCAL_FARA_CUI("B"),
    FACTURA_FARA_BON_FISCAL(""),
    FACTURA_CU_BON_FISCAL("");

    String code;


    ReceiptType(String code) {
        this.code = code;
    }
}
