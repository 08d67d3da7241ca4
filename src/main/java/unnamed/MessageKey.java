/*
 * Property keys that the validator constructor requires in its configuration before starting.
 */
package unnamed;

public enum MessageKey {
	CASH_KIOSK_CREDIT_LABEL, CASH_KIOSK_CAS_LABEL, CASH_KIOSK_CONT_VALUE_MESSAGE, introduBancnota
}
