package unnamed;

import java.util.Hashtable;

import ro.ixsanix.users.gui.UserLogReport;

/**
 * Utility class to provide an interface for the table containing the list of user log entries.
 * 
 * <p/>
 * 
 * This tabular information is wrapped into the common interface
 * implemented by {@link ResourceSource}.
 * 
 */
public final class UserLogTable implements ResourceSource {

	private UserLogReport report;

	public UserLogTable(UserLogReport report) {
		this.report = report;
	}

	@Override
	public final int getCount() {
		String[] columns = UserLogReport.COLUMN_NAMES;
		return 3;
	}

	@Override
	public final int getFieldLength(int i) {
		return 1;
	}

	@Override
	public final String getFieldName(int i) {
		return UserLogReport.COLUMN_NAMES[i];
	}

	@Override
	public final String getLabelFor(int i) {
		// No column has a footer label.
		return "";
	}

	@Override
	public final String getTableName() {
		return report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return UserLogReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object row, int i) {
		UserLogEntry entry = (UserLogEntry) row;
		switch (i) {
		case 0:
			return entry.user;
		case 1:
			return entry.action;
		case 2:
			return entry.time;
		default:
			return null;
		}
	}

}
