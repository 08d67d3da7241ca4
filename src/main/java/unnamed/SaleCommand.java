/*
 * Builds the request that registers one sale line: an optional name, a tax group, price, quantity
 * and an optional percent. The constructor trims and defaults the inputs, setPercent bounds the
 * percent, and getPayload lays them out as bytes, with AppUtils formatting each number.
 */
package unnamed;

public final class SaleCommand extends MercuryRequest {
    private String name;
    private VatRate taxGroup;
    private double price;
    private double quantity;
    private double percent;

    private SaleCommand(String name, double price, double quantity, VatRate taxGroup,
            byte b) {
        super(MercuryCommandCode.SALE_REGISTRATION);
        // A name longer than 24 characters keeps its first 24; null stays null and is sent without
        // a name.
        this.name = ((name == null) ? null : ((name.length() > 24) ? name.substring(0, 24) : name));
        this.taxGroup = ((taxGroup == null) ? VatRate.A : taxGroup);
        this.price = price;
        this.quantity = quantity;
        this.setPercent(0.0d);
    }

    public SaleCommand(String name, double price, double qty,
            VatRate taxGroup) {
        this(name, price, qty, taxGroup, (byte) 0);
    }

    /**
     * Zero stays zero; other values are clamped to 99.98999786376953 either way, so 150 becomes
     * 99.98999786376953.
     */
    public final void setPercent(double percent) {
        this.percent = ((percent == 0.0) ? 0.0d
                : ((percent > 0.0) ? Math.min(percent, 99.98999786376953) : Math.max(percent, -99.98999786376953)));
    }

    @Override
    protected final byte[] getPayload() {
        final String text = this.name == null ? "" : this.name;
        final String priceText = AppUtils.formatCurrency(this.price);
        final String quantityText = AppUtils.formatDefault(this.quantity);
        final String percentText = AppUtils.formatCurrency(this.percent);
        // Byte 10 plus the name if present, then byte 9, the tax id, the price, byte 42 and the
        // quantity, plus byte 44 and the percent when it is non-zero. For example, a 3-character
        // name, 4-character price text, 5-character quantity text and zero percent give
        // 4+1+1+4+1+5 = 16 bytes.
        final byte[] array = new byte[((text.length() > 0) ? (1 + text.length()) : 0) + 1 + 1
                + priceText.length() + 1 + quantityText.length()
                + ((this.percent == 0.0) ? 0 : (1 + percentText.length()))];
        // n is the index of the last byte written; starting at -1 puts byte 9 at index 0 when
        // there is no name.
        int n = -1;
        if (text.length() > 0) {
            array[0] = 10;
            HexUtils.copyStringToBytes(text, array, 1, text.length());
            n = 1 + (text.length() - 1);
        }
        ++n;
        array[n] = 9;
        ++n;
        array[n] = this.taxGroup.id;
        ++n;
        HexUtils.copyStringToBytes(priceText, array, n, priceText.length());
        // In the example, the price fills indices 6 to 9, so n reaches 10 for byte 42.
        n += priceText.length() - 1 + 1;
        array[n] = 42;
        ++n;
        HexUtils.copyStringToBytes(quantityText, array, n, quantityText.length());
        // n ends on the last quantity byte, index 15 in the example, which is the final byte when
        // the percent is 0.
        n += quantityText.length() - 1;
        if (this.percent != 0.0) {
            array[++n] = 44;
            ++n;
            HexUtils.copyStringToBytes(percentText, array, n, percentText.length());
            n += percentText.length();
        }

        return array;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("\n\t\tFiscalSale { name='").append(this.name).append('\'')
                .append(", taxGroup=").append(this.taxGroup).append(", price=").append(this.price)
                .append(", quantity=").append(this.quantity).append(", percent=").append(this.percent)
                .append(" }").toString();
    }
}
