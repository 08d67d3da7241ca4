// Stand-in for GEF's org.tigris.gef.ui.HtmlPane: a scrollable, read-only HTML view of a page
// (a URL, or a resource path on the class path); links open in the same pane.
package org.tigris.gef.ui;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class HtmlPane extends JPanel {
	private final JEditorPane editor = new JEditorPane();

	public HtmlPane(String page) {
		super(new BorderLayout());
		editor.setEditable(false);
		editor.setContentType("text/html");
		editor.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
				show(e.getURL());
		});
		add(new JScrollPane(editor), BorderLayout.CENTER);
		URL url = HtmlPane.class.getResource(page);
		if (url == null) {
			try {
				url = new URL(page);
			} catch (IOException e) {
				editor.setText("<html><body>" + page + "</body></html>");
				return;
			}
		}
		show(url);
	}

	private void show(URL url) {
		try {
			editor.setPage(url);
		} catch (IOException e) {
			editor.setText("<html><body>" + url + "</body></html>");
		}
	}
}
