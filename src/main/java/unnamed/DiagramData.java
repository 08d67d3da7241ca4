/*
 * Reads the figs through the DataInterface's graph editor on every call, so each answer follows
 * the diagram as it is at that moment; nothing is cached.
 */
package unnamed;

import java.util.List;

import org.tigris.gef.presentation.Fig;

import ro.prinezo.utils.noarch.Validators;

/**
 * The tables of a diagram as seen by the drawing tools: proposes the next free number and accepts
 * a new table only under a name that is valid and not used yet.
 */
public final class DiagramData {
	private final DataInterface data;

	DiagramData(DataInterface data) {
		this.data = data;
	}

	/**
	 * One more than the highest numeric table name on the diagram ("1" on an empty one).
	 */
	public String getNextNumber() {
		int max = 0;
		// Names that Validators.correctInteger rejects are skipped: with names "3", "12" and "Bar"
		// the result is "13".
		for (Object o : contents()) {
			if (o instanceof QrFig) {
				String name = ((QrFig) o).getDisplayName();
				if (Validators.correctInteger(name))
					max = Math.max(max, Integer.parseInt(name.trim()));
			}
		}
		return String.valueOf(max + 1);
	}

	/**
	 * True when a table of this type may be added under the name: the name is not empty, no fig
	 * of the diagram has it, and the screen's callbacks accept it.
	 */
	public boolean insertFig(String name, int type, int seats, boolean virtual, String details) {
		if (!Validators.correctString(name))
			return false;
		for (Object o : contents()) {
			// The match is exact and case-sensitive, so "5" and " 5" count as different names.
			if (o instanceof QrFig && name.equals(((QrFig) o).getDisplayName()))
				return false;
		}
		// With no callbacks the name is accepted; nothing is added to the diagram here, only the
		// answer is returned.
		return data.callbacks == null || data.callbacks.validateWithRange(name, type, seats, virtual, details);
	}

	private List contents() {
		return data.graph.getEditor().getLayerManager().getContents();
	}

	public List<Fig> getFigs() {
		return data.graph.getEditor().getFigs();
	}
}
