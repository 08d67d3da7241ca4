/*
 * A GEF fig that draws a filled rectangle with a double outline and a centred TextDrawer label
 * built from nume and detalii. Setting the name, the details or the text size recomputes the label
 * size and grows the fig when the label no longer fits; it never shrinks. Outside edit mode, a
 * released click reports the name to data.callbacks; in edit mode, the popup offers delete and
 * modify.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;

import org.tigris.gef.presentation.Fig;

import ro.prinezo.utils.noarch.Validators;

/**
 * A rectangular table or room with its label centred inside; the rectangular twin of CircleFig.
 */
public final class RectangleFig extends Fig implements MouseListener, QrFig {
	private TextDrawer figTextDrawer;
	/**
	 * Transient, so it is null in a fig restored by Java deserialization.
	 */
	private transient DataInterface data;
	private String nume = "";
	private String detalii = "";
	private int nrLocs;
	private boolean virtuala;
	private String fullDetails;

	public RectangleFig(DataInterface data, int x, int y, int w, int h) {
		super(x, y, w, h);
		figTextDrawer = new TextDrawer(x, y, w, h);
		this.data = data;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getFillColor());
		g.fillRect(_x, _y, _w, _h);
		g.setColor(getLineColor());
		g.drawRect(_x, _y, _w, _h);
		// The second rectangle, one pixel inside the first, makes the border two pixels thick.
		g.drawRect(_x + 1, _y + 1, _w - 2, _h - 2);
		Dimension prefSize = getMinimumSize();
		// Centring example: an 80 by 50 fig with a 46 by 20 minimum size places the label at _x +
		// 17, _y + 15.
		figTextDrawer.setLocation(_x + (_w - prefSize.width) / 2, _y + (_h - prefSize.height) / 2);
		figTextDrawer.draw(g);
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension td = figTextDrawer.getPreferredSize();
		// Six pixels of width and five of height are added around the text, so a 40 by 15 text
		// gives 46 by 20.
		td.setSize(td.getWidth() + 6, td.getHeight() + 5);
		return td;
	}

	@Override
	public Vector getPopUpActions(MouseEvent me) {
		// When the editor cannot select elements, the menu is empty, so the fig cannot be deleted
		// or modified from it.
		if (!isEditable())
			return new Vector(0);
		Vector popUpActions = new Vector(2);
		JMenuItem deleteMenuItem = new JMenuItem(InterfaceStrings.sterge);
		deleteMenuItem.addActionListener(new DeleteTableFigListener(this));
		JMenuItem modifyMenuItem = new JMenuItem(InterfaceStrings.modifica);
		modifyMenuItem.addActionListener(new EditTableFigListener(this));
		popUpActions.add(deleteMenuItem);
		popUpActions.add(modifyMenuItem);
		return popUpActions;
	}

	private boolean isEditable() {
		return data.graph.getEditor().canSelectElements();
	}

	private void refreshLayout() {
		String text = nume;
		if (Validators.correctString(detalii))
			text += "\n" + detalii;
		figTextDrawer.setText(text);
		Dimension minimum = getMinimumSize();
		figTextDrawer.setSize(minimum.width, minimum.height);
		// Width and height only grow: an 80 by 50 fig whose label needs 100 by 20 becomes 100 by
		// 50.
		setSize(Math.max(minimum.width, _w), Math.max(minimum.height, _h));
		damage();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	/** Outside edit mode a click tells the screen which table was pressed. */
	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isConsumed())
			return;
		try {
			if (!isEditable())
				data.callbacks.onButtonPressed(nume);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public String getDisplayName() {
		return nume;
	}

	@Override
	public void setNodeName(String name) {
		nume = name != null ? name : "";
		refreshLayout();
	}

	@Override
	public void setDetails(String details) {
		detalii = details != null ? details : "";
		refreshLayout();
	}

	@Override
	public void setTextSize(int size) {
		figTextDrawer.setFontSize(size);
		Dimension minimum = getMinimumSize();
		figTextDrawer.setSize(minimum.width, minimum.height);
		setSize(Math.max(minimum.width, _w), Math.max(minimum.height, _h));
		damage();
	}

	@Override
	public void setNrLocs(int locs) {
		nrLocs = locs;
	}

	@Override
	public int getLocationCount() {
		return nrLocs;
	}

	@Override
	public void setVirtual(boolean virtual) {
		virtuala = virtual;
	}

	@Override
	public boolean isVirtual() {
		return virtuala;
	}

	@Override
	public void setFullDetails(String details) {
		fullDetails = details;
	}

	@Override
	public String getFullDetails() {
		return fullDetails;
	}

	/** A copy gets its own label, so renaming the copy leaves the original alone. */
	@Override
	public Object clone() {
		RectangleFig copy = (RectangleFig) super.clone();
		// super.clone copies the figTextDrawer reference. The new drawer takes the copy's bounds
		// and the original's font size and text.
		copy.figTextDrawer = new TextDrawer(_x, _y, _w, _h);
		copy.figTextDrawer.setFontSize(figTextDrawer.getFontSize());
		copy.figTextDrawer.setText(figTextDrawer.getText());
		return copy;
	}

	@Override
	public String toString() {
		return "";
	}
}
