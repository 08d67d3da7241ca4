// Stand-in for GEF's org.tigris.gef.ui.ToolBar: a Swing tool bar holding mode actions.
package org.tigris.gef.ui;

import javax.swing.JToolBar;

public class ToolBar extends JToolBar {
	public ToolBar() {
		setFloatable(false);
	}
}
