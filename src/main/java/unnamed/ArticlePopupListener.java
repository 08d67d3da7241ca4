/*
 * Shows a one-item popup menu over an articles report when a mouse press carries the first-button
 * modifier. The menu item runs PrintRetetaListener, which reads this listener's report and parent
 * fields directly.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

public final class ArticlePopupListener implements MouseListener {
	final Component parent;
	final ArticoleReport report;

	public ArticlePopupListener(final ArticoleReport report, final Component jpanel) {
		this.report = report;
		this.parent = jpanel;
	}

	@Override
	public final void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
		// Only presses whose modifiers include BUTTON1_MASK open the menu. Other buttons, and
		// click, enter, exit and release events, do nothing.
		if ((arg0.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
			JPopupMenu popup = new JPopupMenu();
			JMenuItem mi = new JMenuItem(AppUtils.identity(InterfaceStrings.printRetete));
			mi.addActionListener(new PrintRetetaListener(this));
			popup.add(mi);
			// The invoker is the report's grid, but the popup is placed at the press point
			// relative to the component that received the event.
			popup.setInvoker(ArticoleReport.getTableGrid(report));
			popup.show(arg0.getComponent(), arg0.getX(), arg0.getY());
		}
	}


	@Override
	public final void mouseReleased(MouseEvent arg0) {
	}
}
