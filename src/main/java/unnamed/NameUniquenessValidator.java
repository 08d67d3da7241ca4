/*
 * Treats a name as taken when Validators.correctString rejects it, or when a department of the
 * user found by exceptId has that name, compared ignoring case. An unknown user id gives false.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

public final class NameUniquenessValidator {
	public static boolean isNameTaken(String value, int exceptId) {
		boolean ret = false;
		if (Validators.correctString(value)) {
			UserRecord user;
			if ((user = AuthService.getInstance().findUser(exceptId)) != null) {
				for (Department department : (Vector<Department>) AuthService.getInstance().getDepartments(user)) {
					if (department.name.equalsIgnoreCase(value)) {
						ret = true;
						break;
					}
				}
			}
		} else {
			ret = true;
		}
		return ret;
	}
}
