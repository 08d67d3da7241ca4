/*
 * Base for add and edit form panels: subclasses build the layout, buttons, events and data, and
 * doStuff does nothing here. updateSaveLabel relabels the save button according to whether an
 * object is being edited.
 */
package ro.ixsanix.utils.gui.table;

import javax.swing.JButton;
import javax.swing.JPanel;

import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.EditDoneCallback;

public abstract class AbstractAddEditPanel extends ModulePanel {

	public abstract void buildLayout();

	public abstract JPanel createButtonPanel();

	public abstract void bindEvents();

	public abstract void loadData();

	public JButton	_backButton		= null;

	public JButton	_deleteButton	= null;

	public JButton	_saveButton		= null;

	public JButton	_resetButton	= null;

	public abstract void refresh();

	public abstract JButton createBackButton();

	public abstract JButton createResetButton();

	@Override
	public void doStuff() {
		//	NOOP
	}

	/**
	 * Callback for finished edits; it stays null until assigned and is not invoked in this class.
	 */
	public EditDoneCallback	action	= null;

	/**
	 * A non-null obj means an existing record and gets the InterfaceStrings.salveaza text, while
	 * null gets InterfaceStrings.adauga. _saveButton must be assigned before this is called.
	 */
	public final void updateSaveLabel(Object obj) {
		if (obj != null)
			_saveButton.setText(InterfaceStrings.salveaza);
		else
			_saveButton.setText(InterfaceStrings.adauga);
	}
}
