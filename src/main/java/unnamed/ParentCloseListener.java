package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParentCloseListener implements ActionListener {

	/**
	 * @param mpp_ The super parent
	 */
	ParentCloseListener(MainPanel mpp_) {
		// Closes the owner's parent window, not the panel itself.
		owner = mpp_;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		// close it
		this.owner.parent.close();
	}
	
	/**
	 * Das Parent
	 */
	private MainPanel owner;
}
