package ro.ixsanix.acces;

import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.ListenerRegistry;

public abstract class AccesInterface extends ListenerRegistry implements ProguardKeepMethods, ProguardKeepNames {
	/**
	 * Implementations report whether a response was obtained for the given port data.
	 */
	public abstract boolean getResponse(short[] port);

	public abstract void setTipAbonamente(Vector<String> orar);
}
