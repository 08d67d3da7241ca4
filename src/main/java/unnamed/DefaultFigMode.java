/*
 * Makes every new fig this tool draws a CircleFig 60 by 60 at the given position, bound to the
 * same DataInterface.
 */
package unnamed;

import org.tigris.gef.presentation.Fig;

/**
 * Drawing tool for round restaurant tables.
 */
public final class DefaultFigMode extends RectTextTypedMode {

	public DefaultFigMode(DataInterface dataInterface) {
		super(dataInterface, 1);
	}

	@Override
	protected Fig createFig(int x, int y) {
		return new CircleFig(dataInterface, x, y, 60, 60);
	}
}
