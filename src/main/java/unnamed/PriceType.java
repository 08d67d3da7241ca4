/*
 * Two price kinds, each holding its display text in label.
 */
package unnamed;

public enum PriceType {
    PRET_VANZARE_CU_TVA("Pret vanzare cu TVA"),
    PRET_ACHIZITIE_FARA_TVA("Pret achizitie fara TVA");

    public String label;

    PriceType(final String t) {
        this.label = t;
    }
}
