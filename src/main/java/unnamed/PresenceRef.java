/*
 * Wraps a Presence; computeOvertime expects its presence vectors to hold these wrappers.
 */
package unnamed;

public final class PresenceRef {

    Presence presence;

    public PresenceRef(Presence p) {
        this.presence = p;
    }
}
