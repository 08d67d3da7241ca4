// Stand-in for GEF's org.tigris.gef.base.SelectionManager: the figs selected in an editor.
package org.tigris.gef.base;

import java.util.List;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;

public class SelectionManager {
	private final Vector<Fig> selected = new Vector<Fig>();

	public List<Fig> getSelectedFigs() {
		return new Vector<Fig>(selected);
	}

	public void select(Fig f) {
		selected.clear();
		if (f != null)
			selected.add(f);
	}

	public void toggle(Fig f) {
		if (!selected.remove(f))
			selected.add(f);
	}

	public boolean containsFig(Fig f) {
		return selected.contains(f);
	}

	public void deselect(Fig f) {
		selected.remove(f);
	}

	public void deselectAll() {
		selected.clear();
	}
}
