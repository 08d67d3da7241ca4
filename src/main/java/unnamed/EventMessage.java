/*
 * Mutable pair of an EventType and an untyped payload object.
 */
package unnamed;

public final class EventMessage {
    public EventType type;
    public Object obj;

    public EventMessage(EventType t, Object obj) {
        this.type = t;
        this.obj = obj;
    }
}
