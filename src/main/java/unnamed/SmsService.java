/*
 * Keeps one shared recipient list: loadRecipients replaces it, and sendSms sends only to clients
 * in the current list. Both methods are synchronized on the single instance, so a send never sees
 * the list half replaced.
 */
package unnamed;

import java.util.Collection;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Sends SMS notifications to clients through the program's SMS channel
 * (ClientManager.sendSmsToClient), to the recipients loaded last.
 */
public final class SmsService {

    private static SmsService instance;

    /**
     * Starts empty, so sendSms returns false for every client until loadRecipients runs.
     */
    private Vector<Client> recipients = new Vector<Client>();

    private SmsService() {
    }

    public static synchronized SmsService getInstance() {
        if (instance == null) {
            instance = new SmsService();
        }
        return instance;
    }

    /**
     * Replaces the recipients with the given clients.
     */
    public synchronized void loadRecipients(Collection clients) {
        // The new Vector copies the collection, so later changes to the caller's collection leave
        // the recipients as they are.
        recipients = new Vector<Client>(clients);
    }

    /**
     * Sends the text to the client's mobile numbers; false when the client is not among the
     * loaded recipients or has no mobile number.
     */
    public synchronized boolean sendSms(Client client, String text) {
        // Vector.contains matches clients through their equals; a missing or invalid mobile number
        // returns false before any send is tried.
        if (client == null || !recipients.contains(client) || !Validators.correctString(client.getTelefonMobil())) {
            return false;
        }
        return ClientManager.sendSmsToClient(client, text);
    }
}
