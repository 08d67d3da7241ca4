/*
 * Mutable link record with public fields and no behaviour; the ids default to 0.
 */
package unnamed;

/**
 * Link of a client to a location (table), with its sync code.
 */
public class ClientLocation {
    public int clientId;
    public int locationId;
    public String codSync;
}
