// Stand-in for GEF's org.tigris.gef.base.Globals: the editor in use and the mode switch.
package org.tigris.gef.base;

public class Globals {
	private static Editor curEditor;

	public static Editor curEditor() {
		return curEditor;
	}

	public static void setCurEditor(Editor editor) {
		curEditor = editor;
	}

	public static void mode(Mode m) {
		mode(m, false);
	}

	public static void mode(Mode m, boolean sticky) {
		if (curEditor != null)
			curEditor.setMode(m, sticky);
	}
}
