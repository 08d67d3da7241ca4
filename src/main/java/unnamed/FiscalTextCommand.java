/*
 * Request that prints one line of fiscal text of at most 28 characters.
 */
package unnamed;

import ro.prinezo.utils.noarch.Validators;

public final class FiscalTextCommand extends MercuryRequest {
    private String text;

    public FiscalTextCommand(String text) {
        super(MercuryCommandCode.FISCAL_TEXT_PRINTING);
        this.text = text;
        // Text that Validators.correctString rejects is replaced by a single space, so the payload
        // then has one character.
        if (!Validators.correctString(this.text)) {
            this.text = " ";
        }
        // Longer text is cut to its first 28 characters; for example, 30 characters become 28.
        if (this.text.length() > 28) {
            this.text = this.text.substring(0, 28);
        }
    }

    @Override
    protected final byte[] getPayload() {
        final byte[] payload;
        // The array is sized to the text's character count and filled by
        // HexUtils.copyStringToBytes.
        HexUtils.copyStringToBytes(this.text, payload = new byte[this.text.length()], 0, this.text.length());
        return payload;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("\n\t\tFiscalTextPrint { text='").append(this.text).append('\'').append(" }")
                .toString();
    }
}
