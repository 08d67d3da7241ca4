// Stand-in for GEF's org.tigris.gef.base.Mode: how an editor reacts to the mouse (select, create a
// fig, ...). Subclasses override the mouse methods they need.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

public class Mode {
	public Editor editor;
	protected Hashtable args;

	public Mode() {
	}

	public Mode(Editor editor) {
		this.editor = editor;
	}

	public void setEditor(Editor editor) {
		this.editor = editor;
	}

	public Editor getEditor() {
		return editor;
	}

	public void init(Hashtable args) {
		this.args = args;
	}

	/** The mode has finished its work; the editor goes back to selecting unless it is sticky. */
	public void done() {
		if (editor != null)
			editor.finishMode(this);
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseDragged(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mouseMoved(MouseEvent me) {
	}

	/** Draws what the mode is creating, over the figs. */
	public void paint(Graphics g) {
	}
}
