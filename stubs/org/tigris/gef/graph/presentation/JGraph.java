// Stand-in for GEF's org.tigris.gef.graph.presentation.JGraph: the Swing panel that shows an
// editor's drawing area, scrollable.
package org.tigris.gef.graph.presentation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.tigris.gef.base.Editor;

public class JGraph extends JPanel {
	private final Editor editor = new Editor();
	private Dimension defaultSize = new Dimension(800, 600);
	private String title;

	public JGraph() {
		super(new BorderLayout());
		add(new JScrollPane(editor.getJComponent()), BorderLayout.CENTER);
	}

	public Editor getEditor() {
		return editor;
	}

	public void setDefaultSize(Dimension d) {
		defaultSize = d;
	}

	public Dimension getDefaultSize() {
		return defaultSize;
	}

	public void setDrawingSize(Dimension d) {
		editor.setPreferredSize(d);
		editor.getJComponent().revalidate();
	}

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
		if (editor != null)
			editor.getJComponent().setBackground(c);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
