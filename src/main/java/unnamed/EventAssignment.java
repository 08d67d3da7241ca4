/*
 * Pairs an event definition with one concrete event instance.
 */
package unnamed;

public final class EventAssignment
{
    public EventDef event;
    public EventInstance slot;
}
