/*
 * Sends each client's open balance to an external URL. loadRows builds a MessageFormat from
 * -exporturl, starts a QueueWatcher that is given the success keyword, registers four
 * ClientKeyHandler listeners and queues a request for every existing client. processClient works
 * out a fiscal code and the balance of movements that ended before the end of today, then adds the
 * formatted URL to the watcher's pending queue. The static sendClient lets handlers reach that
 * private method.
 */
package ro.ixsanix.restaurant.modules.exportclientsold;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.ClientKeyHandler;
import unnamed.ClientManager;
import unnamed.DataSource;
import unnamed.DateUtils;
import unnamed.InvoiceLogic;
import unnamed.QueueWatcher;
import unnamed.InvoiceBalanceRow;
import unnamed.SharedListenerRegistry;

public class Module implements DataSource {

    private MessageFormat urlFormat;

    private QueueWatcher sender;

    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable h) {

        String urlPattern = AppUtils.lookupOrNull("-exporturl", args);
        // The pattern's three arguments are, in order, the client text, the fiscal code and the
        // formatted balance, each URL-encoded in processClient.
        urlFormat = new MessageFormat(urlPattern);

        String successMessage = AppUtils.lookupOrDefault("-successkey", args, "SUCCES");
        sender = new QueueWatcher();
        // The keyword is set before start() so that the watcher thread sees it from its first
        // pass.
        sender.keyword = successMessage;
        sender.start();

        // Four separate registrations are made with the keys 99, 98, 0 and 86. Each one gets a new
        // handler that is bound to this module.
        SharedListenerRegistry.getInstance().addObjectListener(createObjectListener(), 99);
        SharedListenerRegistry.getInstance().addObjectListener(createObjectListener(), 98);
        SharedListenerRegistry.getInstance().addObjectListener(createObjectListener(), 0);
        SharedListenerRegistry.getInstance().addObjectListener(createObjectListener(), 86);

        // process existing clients
        for (Client client : ClientManager.getInstance().getAllClients()) {
            // The initial pass runs on the loading thread after the listeners are already
            // registered, so a listener callback can run while this loop is still going.
            processClient(client);
        }
    }

    private Callback createObjectListener() {
        return new ClientKeyHandler(this);
    }

    /**
     * The method is synchronized on the module, so the initial loop and listener callbacks queue
     * their requests one at a time.
     */
    private synchronized void processClient(Client client) {

        // This default is kept only for clients that are neither ClientPersJuridica nor
        // ClientPersFizica. Every other client either gets a real code or is skipped.
        String codFiscal = "LipsaCui";

        if (client instanceof ClientPersJuridica) {
            ClientPersJuridica persoana3 = (ClientPersJuridica) client;
            String cui = persoana3.getCui();
            // A legal person without a valid CUI is not exported at all.
            if (Validators.correctString(cui)) {
                codFiscal = cui;
            } else {
                return;
            }
        } else if (client instanceof ClientPersFizica) {
            ClientPersFizica persoana2 = (ClientPersFizica) client;
            // A natural person needs an identity record with a valid CNP. A missing record or an
            // invalid CNP skips the client.
            BiCi buletinul = ClientManager.getInstance().findBuletin(persoana2.getIdBuletin());
            if (buletinul == null) {
                return;
            }
            String cnp = buletinul.getCnp();
            if (Validators.correctString(cnp)) {
                codFiscal = cnp;
            } else {
                return;
            }
        }

        double balance = 0;
        int TOBEPAYED = 1;
        Date end = DateUtils.endOfDay(new Date());
        // Movements are fetched up to a future timestamp with 1 as the second argument, and the
        // cutoff is applied below in memory.
        Vector movements = InvoiceLogic.getInstance().getMovementsByDate(client.getId(), TOBEPAYED, DateUtils.futureTimestamp());
        for (Object movement : movements) {
            InvoiceBalanceRow row = (InvoiceBalanceRow) movement;
            // The comparison is strictly before the end of today. For example, rows of 100 ending
            // yesterday and 50 ending tomorrow give a balance of 100.
            if (row.endDate.before(end)) {
                balance += row.balance;
            }
        }

        try {
            String request = AppUtils.formatMessage(
                    urlFormat,
                    URLEncoder.encode(client.toString(), "UTF-8"),
                    URLEncoder.encode(codFiscal, "UTF-8"),
                    URLEncoder.encode(AppUtils.formatFixed(balance), "UTF-8")
                );
            // add to send queue
            sender.pending.add(request);
        } catch (UnsupportedEncodingException e) {
            AppLogger.logException(this, e);
        }
    }

    /**
     * This static entry point gives handlers access to the private synchronized processClient.
     */
    public static void sendClient(Module module, Client client) {
        module.processClient(client);
    }
}
