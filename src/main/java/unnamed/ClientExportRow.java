/*
 * Mutable record holding one client's line in the country statistics export.
 */
package unnamed;

public final class ClientExportRow
{
    public int clientId;

    public String lastName;
    public String firstName;

    public String citizenship;
    public String nationality;

    public String country;

}
