/*
 * Appends a received code to the buffer it shares with its creator and disposes the card reader
 * dialog; the creator reads the buffer afterwards.
 */
package unnamed;

final class CodeCaptureCallback implements Callback {
    private StringBuffer promoCode;
    private CardReaderDialog reader;

    CodeCaptureCallback(StringBuffer promoCode, CardReaderDialog reader) {
        this.promoCode = promoCode;
        this.reader = reader;
    }

    @Override
    public final void handle(Object code) {
        this.promoCode.append(code);
        this.reader.dispose();
    }
}
