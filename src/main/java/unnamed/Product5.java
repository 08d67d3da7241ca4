/*
 * Serializable product line holding a name, price, quantity, an adaos value and a one-character
 * VAT code, with a toString for display.
 */
package unnamed;

import java.io.Serializable;

public final class Product5 implements Serializable {
    String name;
    double price;
    double quantity;
    public double adaos;
    char codTva;

    /**
     * Price and quantity are normalised by formatting them with AppUtils and parsing them back
     * with NumberParser, so the stored doubles hold only what those formats keep.
     */
    private Product5(String name, double priceInput, double quantityInput, char codTva) {
        this.name = name;
        this.price = NumberParser.parse(AppUtils.formatFixed(priceInput));
        this.quantity = NumberParser.parse(AppUtils.formatCurrency(quantityInput));
        // adaos starts at 0, and toString leaves it out while it is 0.
        this.adaos = 0;
        this.codTva = codTva;
    }

    public Product5(String name, double priceInput, double quantityInput, char codTva, byte b) {
        this(name, priceInput, quantityInput, codTva);
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        (sb = new StringBuilder())
                .append(new StringBuilder("Produs nume = ")
                        .append(this.name)
                        .toString());
        sb.append(new StringBuilder(", price = ")
                .append(this.price)
                .toString());
        sb.append(new StringBuilder(", quantity = ")
                .append(this.quantity)
                .toString());
        sb.append(this.adaos != 0.0 ? new StringBuilder(", adaos = ").append(this.adaos).toString()
                : "");
        sb.append(new StringBuilder(", tva = ")
                .append(this.codTva)
                .toString());
        return sb.toString();
    }
}
