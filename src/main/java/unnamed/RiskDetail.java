/*
 * Carries one measure row: ids, chapter, factor name, description and remark, plus client and
 * category objects that SsmService attaches from clientId and categoryId.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersJuridica;

public final class RiskDetail
{
    public int                riskId;
    public int                clientId;
    public int                categoryId;
    public String             chapter;
    public String             factorName;
    public String             description;
    public String             remark;
    public ClientPersJuridica client;
    public RiskCategory       category;
}
