package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.extrascont.gui.FacturiClientiReportExtrasCont;
import ro.ixsanix.utils.Client;

/**
 * Routes one imported bank movement by type: client receipts go to automatic matching first and
 * then to a dialog, supplier payments always go to a dialog.
 */
public final class PaymentBeanHandler {

    private PaymentMatcher matcher;
    private Component parent;
    private KeyedLabel context;

    public PaymentBeanHandler(final PaymentMatcher paymentMatcher, final Component component,
            final KeyedLabel label) {
        matcher = paymentMatcher;
        parent = component;
        context = label;
    }

    /**
     * Proceseaza o miscare bancara importata: incasarile de la clienti se potrivesc
     * automat dupa codul de facturare sau printr-un dialog, platile catre furnizori
     * printr-un dialog.
     * 
     * @param movement miscarea bancara importata
     * @param reportLog log intern al actiunilor,
     * @return true
     */
    public final boolean handleBean(final Movement movement, final List<String> reportLog) {

        switch (movement.type) {

            /*
             * incasare de la client
             */
            case DEPUNERE_NUMERAR:
            case INCASARE_OP:

                boolean ok = false;

                // Automatic matching is tried only when at least one invoice code was read from
                // the movement; an empty list goes straight to picking a client.
                if (movement.invoiceCodes.size() > 0) {

                    ok = matcher.processBean(movement, reportLog, context);
                }

                /*
                 * if above was able to process the bean , it means we found a
                 * matching invoice code and we are done
                 */
                if (!ok) {

                    List clients;

                    List<Client> juridicaClients = new java.util.Vector<Client>(ClientManager.getInstance().getJuridiceClients());

                    // The choice dialog takes a raw list; each client is cast to
                    // ClientPersJuridica, so a client of another type throws ClassCastException
                    // here.
                    clients = new ArrayList<>();

                    for (Client client : juridicaClients) {

                        clients.add((ClientPersJuridica) client);
                    }


                    // DO GUI CONFIRM HERE!!!
                    Client client = PaymentMatcher.findClient("Client", movement, clients, parent);

                    if (client != null) {

                        final boolean isPaymentGateway = ClientManager.getInstance().isClientInGroup(client.getId(),
                                "group_payment_gateway");

                        // Clients in the payment gateway group hold many customer payments in one
                        // movement, so they are split and matched one by one instead of opening
                        // the manual receipt dialog.
                        if (isPaymentGateway) {
                            /* the payment comes through a payment gateway, process the gateway's transactions */
                            ok = matcher.processPaymentGateway(movement, reportLog, parent, context);

                            if (!ok) {

                                reportLog.add("Bean neprocesat, necesita procesare manuala : " + movement);
                            }

                        } else {

                            /* we open a dialog for adding the receipt manually */
                            FacturiClientiReportExtrasCont report;
                            final JDialog dialog = LoggerFactory$1.getJDialog(
                                    report = new FacturiClientiReportExtrasCont(client, movement, context),
                                    SwingUtils.mainFrame, "Adauga incasare de la client", 1.3);
                            // The report needs its dialog set before doStuff runs and before the
                            // dialog is shown.
                            report.parent = dialog;
                            report.doStuff();
                            dialog.setVisible(true);

                        }

                    } else {

                        // error message
                        reportLog.add("Bean neprocesat, necesita procesare manuala : " + movement);
                    }

                }

                break;

            /*
             * plata la furnizor
             */
            case PLATA_OP:
                PaymentMatcher.processSupplierPayment(movement, reportLog, parent);

                break;


            default:
                // error message do not handle this type of movement
                reportLog.add("Bean neprocesat , necesita procesare manuala : " + movement);
                break;
        }

        // Always true; failures are reported only through reportLog.
        return true;
    }
}
