/*
 * Enumerates the event kinds an EventMessage can carry, fifteen constants in all.
 */
package unnamed;

public enum EventType {
	CLOSE, OPEN, FIDELITATE, PROMOTIE, CLIENT_SET, CLIENT_REMOVED, CONT_CLIENT,
        SALE_ADDED, SALE_SAVED, SALE_DELETED, SALE_RETUR, REDUCERE, MENU_ADDED, PAYMENT, REST
}
