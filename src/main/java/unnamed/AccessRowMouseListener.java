/*
 * Shows a popup of actions for the period row under the mouse whenever the periods table is
 * pressed. It maps the press point to a row, reads that row's ClientPeriod from the panel's table
 * model, and builds a menu whose items depend on the period's status and on a config flag. Each
 * item gets its own ActionListener holding this listener and the period, so the action can reach
 * the panel and the parent component through this listener's fields.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

public final class AccessRowMouseListener implements MouseListener {

	/**
	 * Parent component that the action listeners use to anchor their confirmation and error
	 * dialogs.
	 */
	final Component component;

	/**
	 * Panel whose periods table model supplies the rows, and which the actions reload afterwards.
	 */
	final AccesFOPanel panel;

	public AccessRowMouseListener(AccesFOPanel panel, Component comp) {
		this.panel = panel;
		this.component = comp;
	} // AccessRowMouseListener

	@Override
	public final void mouseClicked(MouseEvent e) {
	} // mouseClicked

	@Override
	public final void mousePressed(MouseEvent event) {
		Point p = event.getPoint();
		// The listener must be registered on a JTable, or this cast throws ClassCastException.
		JTable table = (JTable) event.getSource();
		int row = table.rowAtPoint(p);
		// rowAtPoint gives -1 for a point below the last row, so no menu opens there.
		if (row == -1) {
			return;
		}
		ReportTableModel2 model = AccesFOPanel.getPerioadeTableModel(panel);
		final ClientPeriod contract = (ClientPeriod) model.getRow(row);
		// A period with status 2 gets no menu at all.
		if (contract.status == 2) {
			return;
		}
		JPopupMenu popUp = new JPopupMenu();
		Font ft = new Font(null, Font.BOLD, 12);
		JMenuItem start = new JMenuItem("Checkin");
		start.setFont(ft);
		popUp.add(start);
		start.addActionListener(new CheckinActionListener(this, contract));
		if (AppConfig3.getInstance().accesAllowSchimbareAbonament) {
			JMenuItem schimbare = new JMenuItem("Schimba tip abonament");
			schimbare.setFont(ft);
			popUp.add(schimbare);
			schimbare.addActionListener(new ChangeSubscriptionActionListener(this, contract));
		}
		// Status 6 and the other statuses get different menus: status 6 adds the day-count item,
		// and every other status adds the interrupt and stop-date items below.
		if (contract.status == 6) {
			JMenuItem sndz = new JMenuItem("Seteaza nr zile");
			sndz.setFont(ft);
			popUp.add(sndz);
			sndz.addActionListener(new SetDaysActionListener(this, contract));
		}
		if (contract.status != 6) {
			JMenuItem interr = new JMenuItem("Intrerupere");
			interr.setFont(ft);
			popUp.add(interr);
			interr.addActionListener(new InterruptActionListener(this, contract));
			JMenuItem dataStop = new JMenuItem("Seteaza data stop");
			dataStop.setFont(ft);
			popUp.add(dataStop);
			dataStop.addActionListener(new SetStopDateActionListener(this, contract));
		} // if
		// The menu opens at the press point, in the coordinates of the component that received the
		// event.
		popUp.show(event.getComponent(), event.getX(), event.getY());
	} // mousePressed

	@Override
	public final void mouseReleased(MouseEvent e) {
	} // mouseReleased

	@Override
	public final void mouseEntered(MouseEvent event) {
	} // mouseEntered

	@Override
	public final void mouseExited(MouseEvent event) {
	} // mouseExited

} // AccessRowMouseListener
