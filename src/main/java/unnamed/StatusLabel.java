package unnamed;

/**
 * What is still open on a hotel group's rooms: an amount not yet invoiced, or not yet paid.
 */
public enum StatusLabel {
	NEFACTURAT, NEINCASAT
}
