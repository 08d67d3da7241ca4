/*
 * Declares what a client filter implements: two after-add callbacks, one for a single id and one
 * for a list, and a per-client visibility test.
 */
package ro.ixsanix.clienti;

import java.util.List;

import ro.ixsanix.utils.Client;

/**
 * Optional hook, named by the clientFilterClassname setting, that hides clients from the lists
 * and is told about clients just added (before the commit).
 */
public interface ClientFilterInterface {

    void afterAddClientNoCommit(int clientId);

    void afterAddClientNoCommit(List<Integer> clientIds);

    boolean showClient(Client client);
}
