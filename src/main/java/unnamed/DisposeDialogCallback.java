/*
 * Implements Clearable by disposing the dialog it was built with when clear is called.
 */
package unnamed;

import javax.swing.JDialog;

public final class DisposeDialogCallback implements Clearable {
	private JDialog dialog;

	public DisposeDialogCallback(JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void clear() {
		dialog.dispose();
	}
}
