// Stand-in for GEF's org.tigris.gef.base.Editor: owns the figs (layer manager), the selection and
// the current mode, and draws them on a Swing canvas with an optional grid.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.tigris.gef.presentation.Fig;

public class Editor {
	private final LayerManager layerManager = new LayerManager();
	private final SelectionManager selectionManager = new SelectionManager();
	private Mode mode;
	private boolean modeSticky;
	private boolean elementsSelectable = true;
	private boolean gridHidden = true;
	private final Canvas canvas = new Canvas();

	public Editor() {
		setMode(new ModeSelect(this), false);
		Globals.setCurEditor(this);
	}

	private final class Canvas extends JPanel {
		Canvas() {
			MouseAdapter mouse = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent me) {
					Globals.setCurEditor(Editor.this);
					mode.mousePressed(me);
				}

				@Override
				public void mouseDragged(MouseEvent me) {
					mode.mouseDragged(me);
				}

				@Override
				public void mouseReleased(MouseEvent me) {
					mode.mouseReleased(me);
				}

				@Override
				public void mouseClicked(MouseEvent me) {
					mode.mouseClicked(me);
				}

				@Override
				public void mouseMoved(MouseEvent me) {
					mode.mouseMoved(me);
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (!gridHidden) {
				g.setColor(new Color(225, 225, 225));
				for (int x = 0; x < getWidth(); x += 16)
					g.drawLine(x, 0, x, getHeight());
				for (int y = 0; y < getHeight(); y += 16)
					g.drawLine(0, y, getWidth(), y);
			}
			for (Object o : new Vector(layerManager.getContents()))
				((Fig) o).paint(g);
			g.setColor(Color.BLUE);
			for (Fig f : selectionManager.getSelectedFigs())
				g.drawRect(f.getX() - 2, f.getY() - 2, f.getWidth() + 4, f.getHeight() + 4);
			mode.paint(g);
		}
	}

	public JComponent getJComponent() {
		return canvas;
	}

	public LayerManager getLayerManager() {
		return layerManager;
	}

	public SelectionManager getSelectionManager() {
		return selectionManager;
	}

	public List<Fig> getFigs() {
		return new Vector<Fig>(layerManager.getContents());
	}

	public void add(Fig f) {
		f.setEditor(this);
		layerManager.add(f);
		damageAll();
	}

	public void remove(Fig f) {
		layerManager.remove(f);
		selectionManager.deselect(f);
		f.setEditor(null);
		damageAll();
	}

	public void damageAll() {
		canvas.repaint();
	}

	public void setElementsSelectable(boolean selectable) {
		elementsSelectable = selectable;
		if (!selectable)
			selectionManager.deselectAll();
		damageAll();
	}

	public boolean canSelectElements() {
		return elementsSelectable;
	}

	public void setGridHidden(boolean hidden) {
		gridHidden = hidden;
		damageAll();
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode m, boolean sticky) {
		mode = m;
		modeSticky = sticky;
		m.setEditor(this);
	}

	public void setMode(Mode m) {
		setMode(m, false);
	}

	/** Called by a mode that is done: a non-sticky mode gives way to selection again. */
	public void finishMode(Mode m) {
		if (mode == m && !modeSticky)
			setMode(new ModeSelect(this), false);
		damageAll();
	}

	public void setPreferredSize(Dimension d) {
		canvas.setPreferredSize(d);
	}
}
