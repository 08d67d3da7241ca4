package unnamed;

/**
 * Appends the callback result to the shared buffer, then closes the card reader dialog.
 */
final class ResultBufferCallback implements Callback {
    private StringBuffer buffer;
    private CardReaderDialog dialog;

    ResultBufferCallback(StringBuffer target, CardReaderDialog readerDialog) {
        buffer = target;
        dialog = readerDialog;
    }

    @Override
    public final void handle(Object result) {
        buffer.append(result);
        dialog.dispose();
    }
}
