/*
 * Maps the device's status codes to states; Response.getStatus passes byte 3, made unsigned, to
 * fromCode, and the polling thread switches on the result.
 */
package unnamed;

public enum Status {
	
	POWER_UP(0x10),
	POWER_UP_WITH_BILL_IN_VALIDATOR(0x11),
	POWER_UP_WITH_BILL_IN_STACKER(0x12),
	INITIALIZING(0x13),
	IDLING(0x14),
	ACCEPTING(0x15),
	STACKING(0x17),
	RETURNING(0x18),
	UNIT_DISABLED(0x19),
	HOLDING(0x1a),
	DEVICE_BUSY(0x1b),
	REJECTING_CODE(0x1c),
	CASETTE_FULL(0x41),
	CASETTE_OPENED_OR_REMOVED(0x42),
	VALIDATOR_JAMMED(0x43),
	CASETTE_JAMMED(0x44),
	USER_CHEAT_ERROR(0x45),
	ALREADY_HAS_BILL_AND_NEW_BILL_INSERT_ERROR(0x46),
	GENERIC_FAILURE_ERROR(0x47),
	ESCROW_POSITION_EVENT(0x80),
	BILL_STACKED_EVENT(0x81),
	BILL_RETURNED_EVENT(0x82);
	
	private int command;
	
	private Status(int i) {
		this.command = i;
	}
	
	/**
	 * Scans every constant in turn; a code with no constant, such as 0x16 between ACCEPTING and
	 * STACKING, returns null.
	 */
	public static Status fromCode(int code) {
		
		for (Status s : Status.values()) {
			if (s.command == code)
				return s;
		}
		return null;
	}
}
