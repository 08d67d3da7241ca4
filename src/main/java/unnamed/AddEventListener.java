/*
 * When triggered, lets the user pick one of the active event definitions with the MANUAL reminder
 * type. It then registers that definition for the locations that OrderManager.findLocations(-1)
 * returns and reloads the bound report so the new rows show.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.fidelitybo.EvenimenteFidelityReport;

public final class AddEventListener implements ActionListener {
	
	private EvenimenteFidelityReport report;
	
	public AddEventListener(EvenimenteFidelityReport report) {
		this.report = report;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only MANUAL is put in the filter, so the chooser offers no other reminder type.
		Vector<ReminderType> types = new Vector<ReminderType>();

        types.add(ReminderType.MANUAL);

		EventDef evDef =  (EventDef) LoggerFactory$1.getItemChooserDialog(FidelityService.getInstance().findActiveEvents(types), 4, false);
		Vector orderables = OrderManager.getInstance().findLocations(-1);

		FidelityService.getInstance().registerEventLocations(evDef, orderables);
		report.loadReport();
	}

}
