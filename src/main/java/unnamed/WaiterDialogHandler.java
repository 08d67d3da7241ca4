/*
 * Copies the id of the user picked in the dialog into the shared AmountHolder and then closes the
 * dialog; with no user, the holder keeps its previous amount.
 */
package unnamed;

import javax.swing.JDialog;

final class WaiterDialogHandler implements UserListener {
	 private AmountHolder holder;
	    private JDialog dialog;

	    WaiterDialogHandler(AmountHolder holder, JDialog dialog) {
	        this.holder = holder;
	        this.dialog = dialog;
	    }

	    @Override
	    public final void onUserSelected(UserRecord user) {
	        if (user != null) {
	            holder.amount = user.id;
	        }
	        dialog.dispose();
	    }
}
