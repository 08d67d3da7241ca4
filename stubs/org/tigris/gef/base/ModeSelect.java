// Stand-in for GEF's org.tigris.gef.base.ModeSelect: click selects a fig (shift adds to the
// selection), dragging moves the selection, the right button shows the fig's pop-up actions.
// Outside edit mode the click is passed on to figs that listen to the mouse.
package org.tigris.gef.base;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.tigris.gef.presentation.Fig;

public class ModeSelect extends Mode {
	private int lastX;
	private int lastY;
	private boolean dragging;

	public ModeSelect() {
	}

	public ModeSelect(Editor editor) {
		super(editor);
	}

	@Override
	public void mousePressed(MouseEvent me) {
		Fig hit = editor.getLayerManager().hit(me.getX(), me.getY());
		lastX = me.getX();
		lastY = me.getY();
		dragging = false;
		if (me.isPopupTrigger() || me.getButton() == MouseEvent.BUTTON3) {
			showPopup(hit, me);
			return;
		}
		if (!editor.canSelectElements())
			return;
		SelectionManager sm = editor.getSelectionManager();
		// Pressing on empty space only clears the selection here, while GEF's ModeSelect drags out
		// a selection rectangle from there.
		if (hit == null) {
			if (!me.isShiftDown())
				sm.deselectAll();
		} else if (me.isShiftDown()) {
			sm.toggle(hit);
		} else if (!sm.containsFig(hit)) {
			sm.select(hit);
		}
		dragging = hit != null;
		editor.damageAll();
	}

	@Override
	public void mouseDragged(MouseEvent me) {
		if (!dragging || !editor.canSelectElements())
			return;
		// This stub moves the selection itself and never resizes, while GEF's ModeSelect hands a
		// drag on a fig to ModeModify.
		int dx = me.getX() - lastX;
		int dy = me.getY() - lastY;
		for (Fig f : editor.getSelectionManager().getSelectedFigs())
			f.translate(dx, dy);
		lastX = me.getX();
		lastY = me.getY();
		editor.damageAll();
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		dragging = false;
		Fig hit = editor.getLayerManager().hit(me.getX(), me.getY());
		if (hit instanceof MouseListener)
			((MouseListener) hit).mouseReleased(me);
	}

	private void showPopup(Fig hit, MouseEvent me) {
		if (hit == null)
			return;
		Vector actions = hit.getPopUpActions(me);
		if (actions == null || actions.isEmpty())
			return;
		JPopupMenu menu = new JPopupMenu();
		for (Object item : actions) {
			if (item instanceof JMenuItem)
				menu.add((JMenuItem) item);
		}
		menu.show(editor.getJComponent(), me.getX(), me.getY());
	}
}
