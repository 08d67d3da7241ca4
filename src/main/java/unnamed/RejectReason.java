/*
 * Maps reject reason codes, read from byte 4 of a rejecting reply in the polling thread, to named
 * constants that fromCode resolves.
 */
package unnamed;

public enum RejectReason {
	
	INSERTION_ERROR(0x60),
	DIELECTIC_ERROR(0x61),
	PREVIOUS_BILL_IN_HEAD_ERROR(0x62),
	MULTIPLYING_ERROR(0x63),
	BILL_TRANSPORT_ERROR(0x64),
	IDENTIFICATION_ERROR(0x65),
	VERIFICATION_ERROR(0x66),
	OPTIC_SENSOR_ERROR(0x67),
	INHIBIT_DENOMINATION_ERROR(0x68),
	CAPACITANCE_ERROR(0x69),
	OPERATION_ERROR(0x6a),
	LENGTH_ERROR(0x6c),
	BILL_UV_PROPERTIES_ERROR(0x6d),
	UNRECOGNISED_BARCODE_ERROR(0x92),
	INCONSISTENT_BARCODE_ERROR(0x93),
	UNKNOWN_BARCODE_START_ERROR(0x94),
	UNKNOWN_BARCODE_END_ERROR(0x95);
	
	int code;
	
	private RejectReason(int i) {
		this.code = i;
	}
	
	/**
	 * Returns null for a code with no constant, for example 0x6b, which falls between
	 * OPERATION_ERROR (0x6a) and LENGTH_ERROR (0x6c).
	 */
	public static RejectReason fromCode(int i) {
		
		for (RejectReason r : RejectReason.values()) {
			if (r.code == i)
				return r;
		}
		return null;
	}
	
}
