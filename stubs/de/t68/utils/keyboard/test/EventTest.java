// Stand-in for the virtual keyboard library's key-event test window (de.t68.utils.keyboard.test):
// a panel whose text area shows the lines given to showText, the last one at the bottom.
package de.t68.utils.keyboard.test;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EventTest extends JPanel {
	private final JTextArea text = new JTextArea(20, 40);

	public EventTest() {
		super(new BorderLayout());
		text.setEditable(false);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	public void showText(String line) {
		text.append(line + "\n");
		text.setCaretPosition(text.getDocument().getLength());
	}
}
