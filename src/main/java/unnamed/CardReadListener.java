/*
 * Callback that copies a read result into a caller's buffer and then closes the card reader
 * dialog.
 */
package unnamed;

/**
 * Appends the callback result to the shared buffer, then closes the card reader dialog.
 */
public final class CardReadListener implements Callback {
    private StringBuffer buffer;
    private CardReaderDialog dialog;

    public CardReadListener(StringBuffer target, CardReaderDialog readerDialog) {
        buffer = target;
        dialog = readerDialog;
    }

    @Override
    public final void handle(Object result) {
        // StringBuffer.append(Object) writes "null" for a null result; the append happens before
        // the dispose.
        buffer.append(result);
        dialog.dispose();
    }
}
