// Stand-in for the on-screen keyboard library's DocumentAdapter (de.t68.utils.keyboard): a
// DocumentListener that reports every kind of change through one method.
package de.t68.utils.keyboard.adapter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentAdapter implements DocumentListener {

	protected abstract void textChanged(DocumentEvent e);

	@Override
	public void insertUpdate(DocumentEvent e) {
		textChanged(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		textChanged(e);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		textChanged(e);
	}

}
