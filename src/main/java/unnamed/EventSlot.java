/*
 * Plain pair of an event definition and its slot, both public and mutable.
 */
package unnamed;

/**
 * An active event definition at a location, with its current occurrence there (null when none is
 * running now).
 */
public final class EventSlot {
	public EventDef event;
	public Slot slot;

	public EventSlot(EventDef event, Slot slot) {
		this.event = event;
		this.slot = slot;
	}
}
