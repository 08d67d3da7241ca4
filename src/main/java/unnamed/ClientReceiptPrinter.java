/*
 * Prints a receipt for a client payment. It formats the date and amount, then builds a name and an
 * identification line from the client. A natural person gets first name plus last name and, if the
 * identity document is found, its series, number and issuer. Any other client is treated as a
 * company, giving its company name and its CUI. These strings, the address and the city go to
 * PrintManager.issueReceipt with the receipt template.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

final class ClientReceiptPrinter implements ClientPaymentCallback {
    @Override
    public final void handle(String receiptId, double amount,
        String description, Date d, Client client) {
        InvoiceLogic il = InvoiceLogic.getInstance();
        String strdata = DateFormats3.dashDateFormat.format(d);
        String strsuma = AppUtils.formatCurrency(amount);

        String client_name = "";
        String address = "";
        String reg_com = "";

        // A natural person who has no document on record keeps an empty identification line.
        if (client instanceof ClientPersFizica) {
            ClientPersFizica cpf = (ClientPersFizica) client;
            client_name = cpf.getFirstname() + " " +
                cpf.getLastname();
            reg_com = "";

            int bulId = cpf.getIdBuletin();
            // findBuletin may return null, for example when no document exists for that id. The
            // check below covers this case.
            BiCi buletin = ClientManager.getInstance().findBuletin(bulId);

            if (buletin != null) {
                reg_com = "Bi/Ci: " + buletin.getSeria() + " " +
                    buletin.getNumarul() + " emis de " + buletin.getSectia();
            }
        } else {
            // Any client that is not a ClientPersFizica must be a ClientPersJuridica, or this cast
            // throws ClassCastException.
            ClientPersJuridica cpj = (ClientPersJuridica) client;
            client_name = cpj.getCompanyName();
            reg_com = cpj.getCui();
        }

        address = client.getAddressAsString();

        String localitate = client.getCity();
        // The receipt carries no sale line.
        ReceiptData hek = null;

        // The printer setup runs before each receipt is issued.
        ReportPrinter.init();
        PrintManager.issueReceipt(receiptId, strdata, client_name,
            reg_com, address, localitate, description, strsuma,
            "template_chitanta_openoffice.odt", hek, client.getId(), "Chitanta");
    }
}
