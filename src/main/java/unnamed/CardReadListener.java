package unnamed;

/**
 * Takes the card code a reader sends (object code 701) while the card dialog is open: the code is
 * appended to the buffer and the dialog is closed.
 */
public final class CardReadListener implements Callback {

	private final StringBuffer buffer;

	private final CardReaderDialog dialog;

	public CardReadListener(StringBuffer buffer, CardReaderDialog dialog) {
		this.buffer = buffer;
		this.dialog = dialog;
	}

	@Override
	public final void handle(Object changed) {
		if (changed != null) {
			buffer.append(changed.toString());
		}
		dialog.dispose();
	}
}
