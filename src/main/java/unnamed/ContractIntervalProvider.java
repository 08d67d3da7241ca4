/*
 * Answers WorkDateResolver lookups for one edited attendance interval. The contract comes from the
 * timesheet row that the dialog callback was opened for, and the interval type comes from the
 * interval itself.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

final class ContractIntervalProvider implements WorkDateResolver {
	private AttendanceInterval interval;
	private WorkHoursDialogCallback callback;

	ContractIntervalProvider(WorkHoursDialogCallback workHoursDialogAdapter, AttendanceInterval interval) {
		callback = workHoursDialogAdapter;
		this.interval = interval;
	}

	@Override
	public final HrContractMunca getContract(Date date) {
		// The date is ignored: every date maps to the same row's contract, reached through the
		// callback's edit action.
		return callback.outer.row.contract;
	}

	@Override
	public final HrPontajIntervalType getIntervalType(Date date) {
		return interval.intervalType;
	}
}
