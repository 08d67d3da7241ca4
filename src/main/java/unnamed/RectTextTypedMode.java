/*
 * mousePressed branches on DiagramToolBar.selectedFigs. With a selection, it asks askArrangeSpec
 * for the layout and queues a FigArranger at the click, without calling done(). With no selection,
 * it builds a fig with the overridable createFig, keeps it in _newItem and queues a NewItemTask.
 * finishItemCreation later clears _newItem.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.tigris.gef.base.Mode;
import org.tigris.gef.presentation.Fig;

import ro.prinezo.utils.noarch.Validators;

/**
 * Drawing tool for tables of a type (1 restaurant table, 2 hotel room). A click places a new
 * table and asks for its name; when figs were picked with "Replica" first, the click instead asks
 * how many copies to make and lays them out from that point.
 */
public class RectTextTypedMode extends Mode {
	public DataInterface dataInterface;
	public int tip;
	public Fig _newItem;

	public RectTextTypedMode(DataInterface dataInterface, int tip) {
		this.dataInterface = dataInterface;
		this.tip = tip;
	}

	/** The fig a click creates; a rectangle here. */
	protected Fig createFig(int x, int y) {
		return new RectangleFig(dataInterface, x, y, 80, 50);
	}

	@Override
	public void mousePressed(MouseEvent me) {
		List<Fig> selected = DiagramToolBar.selectedFigs;
		if (selected != null && !selected.isEmpty()) {
			ArrangeSpec spec = askArrangeSpec();
			// A cancelled or unavailable prompt ends the mode at once.
			if (spec == null) {
				done();
				return;
			}
			SwingUtilities.invokeLater(new FigArranger(this, me.getX(), me.getY(), spec));
			return;
		}
		_newItem = createFig(me.getX(), me.getY());
		SwingUtilities.invokeLater(new NewItemTask(this));
	}

	/** Copies, gap, name prefix and first number for "Replica"; null when cancelled. */
	private ArrangeSpec askArrangeSpec() {
		if (SwingUtils.interactive || java.awt.GraphicsEnvironment.isHeadless())
			return null;
		String answer = JOptionPane.showInputDialog(SwingUtils.mainFrame,
				"Copii;spatiu;prefix;primul numar;cifre;V/O", "1;10;;1;1;O");
		if (answer == null)
			return null;
		// The -1 limit keeps empty fields, so the default "1;10;;1;1;O" splits into six parts with
		// an empty prefix. For "3;20;T;5;2;V" the spec gets 3 copies, spacing 20, prefix T, start
		// 5, noSeries 2 and vertical direction. A field that is not an integer keeps the
		// ArrangeSpec default.
		String[] parts = answer.split(";", -1);
		ArrangeSpec spec = new ArrangeSpec();
		if (parts.length > 0 && Validators.correctInteger(parts[0]))
			spec.noCopies = Integer.parseInt(parts[0].trim());
		if (parts.length > 1 && Validators.correctInteger(parts[1]))
			spec.spacing = Integer.parseInt(parts[1].trim());
		// The prefix is kept exactly as typed, spaces included.
		if (parts.length > 2)
			spec.prefix = parts[2];
		if (parts.length > 3 && Validators.correctInteger(parts[3]))
			spec.startNumber = Integer.parseInt(parts[3].trim());
		if (parts.length > 4 && Validators.correctInteger(parts[4]))
			spec.noSeries = Integer.parseInt(parts[4].trim());
		if (parts.length > 5 && parts[5].trim().equalsIgnoreCase("V"))
			spec.direction = ArrangeDirection.VERTICAL;
		return spec;
	}

	/** The new table is in place: the tool forgets it. */
	static void finishItemCreation(RectTextTypedMode tool) {
		tool._newItem = null;
	}
}
