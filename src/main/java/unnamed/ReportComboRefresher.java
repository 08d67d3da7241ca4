package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

/**
 * @description refresh the company combo of a pontaj report
 */
public final class ReportComboRefresher implements IntEventListener {
	private HrPontajReport report;
	
	/**
	 * @param owner the report whose combo will be refreshed
	 */
	public ReportComboRefresher(HrPontajReport owner){
		report=owner;
	}
	
	@Override
	public final void onEvent() {
		// Replaces the company combo items with the current legal-person clients; the final true
		// argument is passed through to the combo helper.
		LoggerFactory$1.replaceItemsForCombo(HrPontajReport.getCompanyCombo(report),
								   ClientManager.getInstance().getJuridiceClients(),
							true);
	}
}
