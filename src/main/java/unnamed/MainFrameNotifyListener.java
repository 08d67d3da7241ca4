/*
 * On an action, wakes one thread waiting on the frame's error lock, clears the validator's active
 * flag and shows the insert-bill message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

final public class MainFrameNotifyListener implements ActionListener {
	
	public MainFrameNotifyListener(MainFrame f1) {
		this.frame = f1;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// notify may only be called while holding that object's monitor, hence the synchronized
		// block.
		synchronized (MainFrame.getErrLock(this.frame)) {
			MainFrame.getErrLock(this.frame).notify();
			CashValidator.getInstance().active = false;
			MainFrame.showClientMessage(this.frame, CashValidator.getInstance().getMessage(MessageKey.introduBancnota));
		}
	}
	
	private MainFrame	frame;
}
