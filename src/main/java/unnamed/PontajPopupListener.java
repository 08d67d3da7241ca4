package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

/**
 * @body popup menu listener for a pontaj report
 * @prop component the component passed to the clear action
 * @prop report pontaj report on which the popup is shown
 */
public final class PontajPopupListener implements MouseListener{
    final Component component;
    final HrPontajReport report;

    /**
     * @body create a pontaj report popup listener
     * @param rep the pontaj report whose popup menu will be built
     * @param comp the component passed to the clear action
     */
    public PontajPopupListener(final HrPontajReport rep,
                               final Component comp){
        this.report=rep;
        this.component=comp;
    }

	@Override
	public final void mouseClicked(final MouseEvent e) {
    }

	@Override
	public final void mouseEntered(final MouseEvent e) {
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
	}

    /**
     * @body shows the clear pontaj popup menu when button 1 is pressed
     */
	@Override
	public final void mousePressed(final MouseEvent e) {
		// Any event where the button 1 bit is set opens the menu, so the test fires on a left
		// press, not the usual popup trigger.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
			// A new menu and item are built on every press, so no listeners pile up across clicks.
			final JPopupMenu popupMenu = new JPopupMenu();
			
			final JMenuItem item;
			
			item = new JMenuItem("Goleste Pontajul, pentru selectie");
			
            item.addActionListener(new ClearPontajMenuAction(this,popupMenu));
			popupMenu.add(item);
			
			// The table is the invoker, while the menu is shown at the press position on the
			// component that got the event.
			popupMenu.setInvoker(HrPontajReport.getTable(this.report));
			popupMenu.show(e.getComponent(),e.getX(),e.getY());
		}
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
    }
}
