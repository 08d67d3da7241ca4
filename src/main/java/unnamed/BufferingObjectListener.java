/*
 * Appends each object it is handed to the caller's StringBuffer, then disposes the card reader
 * dialog; the caller reads the buffer once the dialog is gone.
 */
package unnamed;

final class BufferingObjectListener implements Callback {

    private StringBuffer nrCard;
    private CardReaderDialog visualObject;

    BufferingObjectListener(StringBuffer nrCard, CardReaderDialog visualObject) {
        this.nrCard = nrCard;
        this.visualObject = visualObject;
    }

    @Override
    public final void handle(Object o) {
        nrCard.append(o);
        visualObject.dispose();
    }
}
