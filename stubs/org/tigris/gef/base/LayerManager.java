// Stand-in for GEF's org.tigris.gef.base.LayerManager: the figs an editor shows, in drawing order.
package org.tigris.gef.base;

import java.util.List;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;

public class LayerManager {
	/**
	 * Figs sit in one flat list here; GEF's LayerManager holds layers and works on the figs of the
	 * active one.
	 */
	private final Vector<Fig> contents = new Vector<Fig>();

	public List getContents() {
		return contents;
	}

	public void add(Fig f) {
		if (!contents.contains(f))
			contents.add(f);
	}

	public void remove(Fig f) {
		contents.remove(f);
	}

	/** The topmost fig containing the point, or null. */
	public Fig hit(int x, int y) {
		for (int i = contents.size() - 1; i >= 0; i--) {
			Fig f = contents.get(i);
			if (f.contains(x, y))
				return f;
		}
		return null;
	}
}
