/*
 * Reads the -importgeturl and -importfeedbackurl arguments and, only when both pass
 * Validators.correctString, sets LivrariMainPanel.debugEnabled and stores the two values in its
 * defaultValue and nullValue fields; getRows returns null.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;

public class Module implements DataSource {	
	
	@Override
	public final Collection getRows() {
		return null;
	}
	
	@Override
	public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
		String getUrl = AppUtils.lookupOrNull("-importgeturl", args);
		String feedbackUrl = AppUtils.lookupOrNull("-importfeedbackurl", args);
		// If either value is missing or rejected, the three static fields keep whatever values
		// they already had.
		if (Validators.correctString(getUrl) && Validators.correctString(feedbackUrl)) {
			LivrariMainPanel.debugEnabled = true;
			LivrariMainPanel.defaultValue = getUrl;
			LivrariMainPanel.nullValue = feedbackUrl;
		}
	}

}
