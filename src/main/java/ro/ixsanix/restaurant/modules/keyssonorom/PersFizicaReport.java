/*
 * A subclass that adds only reloadData, a public method that simply calls the inherited
 * loadReport.
 */
package ro.ixsanix.restaurant.modules.keyssonorom;

/**
 * The persons report of the keys module: the clients' persons report, reloaded on demand by the
 * module's controls.
 */
public class PersFizicaReport extends ro.ixsanix.clienti.gui.PersFizicaReport {

	/** Runs the report again with the current filters. */
	public void reloadData() {
		loadReport();
	}

}
