/*
 * Supplies values for named document fields from one ClientPersJuridica. getValueForField matches
 * the field name against a fixed set of keys, ignoring case, and returns the matching getter's
 * result, so "CUI" and "cui" both give getCui. Any other name yields null, and the properties
 * table is never read.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.docgen.DocGenDataSource;

final class ClientDocFieldSource implements DocGenDataSource {
    private ClientPersJuridica client;

    ClientDocFieldSource(ClientPersJuridica client) {
        this.client = client;
    }

    @Override
    public final Object getValueForField(String fieldName, Hashtable properties) {
        if (fieldName.equalsIgnoreCase("nume")) return client.getCompanyName();
        else if (fieldName.equalsIgnoreCase("cui")) return client.getCui();
        else if (fieldName.equalsIgnoreCase("regcom")) return client.getJ();
        else if (fieldName.equalsIgnoreCase("adresa")) return client.getAddress1();
        else if (fieldName.equalsIgnoreCase("oras")) return client.getCity();
        else if (fieldName.equalsIgnoreCase("bank")) return client.getBank();
        else if (fieldName.equalsIgnoreCase("iban")) return client.getBankIban();
        else if (fieldName.equalsIgnoreCase("punctlucru")) return client.getPunctDeLucru();
        else if (fieldName.equalsIgnoreCase("email")) return client.getEmail();
        else if (fieldName.equalsIgnoreCase("reprezentant")) return client.getReprezentantLegal();
        else if (fieldName.equalsIgnoreCase("website")) return client.getPaginaWeb();
        else if (fieldName.equalsIgnoreCase("telfix")) return client.getTelefonFix();
        else if (fieldName.equalsIgnoreCase("telmobil")) return client.getTelefonMobil();
        else if (fieldName.equalsIgnoreCase("telefoane")) {
            // This is the only key whose getter takes an argument; the "," is passed to
            // getTelefoaneShort as its separator.
            return client.getTelefoaneShort(",");
        }
        return null;
    }
}
