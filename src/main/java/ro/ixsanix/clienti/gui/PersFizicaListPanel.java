/*
 * Lists contacts in a four-column table; createRows calls logic.findContacts with null for each of
 * its three filters, and rows go through ObservationsTableModel.
 */
package ro.ixsanix.clienti.gui;

import java.util.Vector;

import unnamed.ObservationsTableModel;
import unnamed.ReportTableModel2;

public class PersFizicaListPanel extends ClientiListPanel {

	@Override
	public final Vector createRows() {
		return logic.findContacts((String) null,(String)null,(String)null);
	}
	@Override
	public final ReportTableModel2 createTableModel() {
		return new ReportTableModel2(new String[] {"Nume","Prenume","Adresa","Act identitate"},
				new Class[]{String.class,String.class,String.class,String.class},
				new ObservationsTableModel());
	}
}
