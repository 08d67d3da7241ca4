/*
 * Maps failure reason codes, read from byte 4 of a generic failure reply in the polling thread, to
 * named constants.
 */
package unnamed;

public enum FailureReason {
	
	DROP_CASSETTE_MOTOR_FAILURE(0x50),
	TRANSPORT_MOTOR_SPEED_FAILURE(0x51),
	TRANSPORT_MOTOR_FAILURE(0x52),
	ALIGNING_MOTOR_FAILURE(0x53),
	INITIAL_CASSETTE_STATUS_FAILURE(0x54),
	OPTIC_CANAL_FAILURE(0x55),
	MAGNETIC_CANAL_FAILURE(0x56),
	CAPACITANCE_CANAL_FAILURE(0x5f);
	
	int code;
	
	private FailureReason(int i) {
		this.code = i;
	}
	
	/**
	 * Scans every constant in turn and returns null when none carries the given code.
	 */
	public static FailureReason fromCode(int i) {
		
		for (FailureReason r : FailureReason.values()) {
			if (r.code == i)
				return r;
		}
		return null;
	}
}
