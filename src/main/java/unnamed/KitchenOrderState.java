/*
 * Mutable holder for the state of one kitchen order, all in public fields: flags, counters,
 * product lists and several maps keyed by KitchenDroidStatus. Every collection is created empty,
 * so none is null unless a caller replaces it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.android.kitchendroid.KitchenDroidStatus;

public final class KitchenOrderState {

	public boolean active;
	public boolean printed;
	public Vector<String> pendingProducts = new Vector<String>();
	public Vector<String> doneProducts = new Vector<String>();
	public Vector<KitchenDroidStatus> readyStatuses = new Vector<KitchenDroidStatus>();
	public Vector<KitchenDroidStatus> lateStatuses = new Vector<KitchenDroidStatus>();
	public int priority;
	public int orderCount;
	public int tableNumber;
	public String note;

	/**
	 * Works as a set of statuses, because EmptyMarker has no fields and only the keys carry
	 * meaning.
	 */
	public HashMap<KitchenDroidStatus, EmptyMarker> statusInfo = new HashMap<KitchenDroidStatus, EmptyMarker>();

	public Map<KitchenDroidStatus, KitchenDroidStatus> statusTransitions = new HashMap<KitchenDroidStatus, KitchenDroidStatus>();

	public Map<KitchenDroidStatus, String> statusLabels = new HashMap<KitchenDroidStatus, String>();

	public String comment;

	public Map<KitchenDroidStatus, Long> statusTimes = new HashMap<KitchenDroidStatus, Long>();

}
