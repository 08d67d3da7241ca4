/*
 * Lists two invoice states, and the constants carry nothing beyond their names and ordinals.
 */
package unnamed;

public enum InvoiceStatus
{
    NEINCASAT,
    NEFACTURAT;

    private InvoiceStatus()
    {
    }

}
