/*
 * Holds the text of one printable bill line, or marks a separator line, as a plain public data
 * holder with no logic of its own.
 */
package unnamed;

/**
 * One line of a bill (nota de plata) as the printers lay it out: the product, its unit price, the
 * quantity and the line total as already formatted text, and the section (kitchen, bar) it belongs
 * to. A blank line (built without arguments) separates groups of lines.
 */
public class NotaLine {
    /**
     * Set only by the no-argument constructor; a blank line leaves every text field null.
     */
    public boolean blank;
    public String product;
    public String ppu;
    public String quantity;
    public String total;
    public String section;

    public NotaLine() {
        blank = true;
    }

    /**
     * All values are stored as given, already formatted, and blank stays false.
     */
    public NotaLine(String product, String ppu, String quantity, String total, String section) {
        this.product = product;
        this.ppu = ppu;
        this.quantity = quantity;
        this.total = total;
        this.section = section;
    }
}
