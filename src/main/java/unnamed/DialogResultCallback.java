/*
 * Appends a delivered value to a shared buffer and closes the card reader dialog that was waiting
 * for it.
 */
package unnamed;

final class DialogResultCallback implements Callback{
	private StringBuffer buffer;
	private CardReaderDialog dialog;
	
	DialogResultCallback(StringBuffer buffer, CardReaderDialog dialog) {
		this.buffer = buffer;
		this.dialog = dialog;
	}

	@Override
	public final void handle(Object param) {
		this.buffer.append(param);
		this.dialog.dispose();
	}
}
