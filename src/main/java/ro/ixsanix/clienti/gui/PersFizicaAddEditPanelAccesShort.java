/*
 * Reuses the parent form unchanged except for showGroups, which is final here and always false.
 */
package ro.ixsanix.clienti.gui;

/**
 * Person form of the access module's front office: the standard form without the group section.
 */
public class PersFizicaAddEditPanelAccesShort extends PersFizicaAddEditPanel {

	@Override
	public final boolean showGroups() {
		return false;
	}
}
