/*
 * Imports clients from an XML document through SAX callbacks and writes them to the database
 * through the ClientManager. startElement handles four element names, compared ignoring case.
 * persoanaJuridica and persoanaFizica create, update or delete a client, while buletin and
 * passport attach an identity document to the person client handled before them. currentClient
 * carries that link between elements, and endDocument marks it verified in debug mode and sends
 * its notification. The saving paths commit on the shared sessionManager, roll back when an
 * exception is caught, and always close the session in a finally block.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

public final class ClientXmlHandler extends DefaultHandler {
    /**
     * Last client set by a persoanaJuridica or persoanaFizica element; it stays null until one of
     * them sets it, and buletin, passport and endDocument all read it.
     */
    private Client currentClient = null;
    private ClientManager manager;

    public ClientXmlHandler(ClientManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void endDocument() {
        // Only the client still held in currentClient is handled; if no client element set it,
        // nothing is committed or notified.
        if (currentClient != null) {
            boolean finalized = false;
            try {
                if (AppConfig3.debugMode) {
                    manager.markClientVerified(currentClient);
                }
                manager.sessionManager.commit();
                // finalized becomes true only after commit returns, so a failed commit skips the
                // notification below.
                finalized = true;
            }
            catch (SQLException e) {
                AppLogger.logException(this, e);
                try {
                    manager.sessionManager.rollback();
                }
                catch (SQLException e1) {
                    AppLogger.logException(this, e);
                }
            }
            finally {
                manager.sessionManager.close();
            }
            // The notification runs after the session has been closed, outside the transaction.
            if (finalized) manager.notifyClientAsync(currentClient);
        }
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
                                   String qName, Attributes atts) {
        if (qName.equalsIgnoreCase("persoanaJuridica")) {
            ClientPersJuridica client = new ClientPersJuridica();
            try {
                // The new object is filled from the element's attributes before any lookup, so the
                // CUI used for matching comes from the XML.
                DiskLogic.populateFromAttributes(client, atts);
                // The setters are called by reflection; their failures are logged inside.
                if (false) {
                    throw (IllegalAccessException) null;
                }
                if (false) {
                    throw (InvocationTargetException) null;
                }
                String incomingGroups = atts.getValue("groups");
                String groups = null;
                try {
                    groups = manager.translateCodes(incomingGroups);
                    // Existing companies are matched by CUI; the first match supplies both ids, so
                    // the save or delete targets that stored row.
                    Vector tmpClients = ClientManager.getInstance().searchPersJuridice(client.getCui());
                    // asta este o persoana juridica deja existenta
                    if (tmpClients.size() > 0) {
                        ClientPersJuridica existingClient = (ClientPersJuridica) tmpClients.get(0);
                        client.setIdPersJuridica(existingClient.getIdPersJuridica());
                        client.setId(existingClient.getId());
                        // arunc si clientul din baza
                        if (client.getStatus() == 2) {
                            // With status 2, the existing record is deleted instead of saved and
                            // its groups are left alone.
                            manager.deletePersJuridica(client);
                            currentClient = client;
                        }
                        else {
                            manager.savePersJuridica(client);
                            manager.setClientGroups(client.getId(), groups);
                        }
                    }
                    else {
                        // A company with no CUI match is inserted together with its translated
                        // groups.
                        manager.insertPersJuridica(client, groups);
                    }
                    currentClient = client;
                    manager.sessionManager.commit();
                    // refreshJuridice runs only after commit returns; a SQLException skips it.
                    ClientManager.refreshJuridice(manager);
                }
                catch (SQLException e) {
                    AppLogger.logException(this, e);
                    try {
                        manager.sessionManager.rollback();
                    }
                    catch (SQLException e1) {
                        AppLogger.logException(this, e1);
                    }
                }
                finally {
                    manager.sessionManager.close();
                }
            }
            catch (IllegalAccessException e) {
                AppLogger.logException(this, e);
            }
            catch (InvocationTargetException e) {
                AppLogger.logException(this, e);
            }
        }
        else if (qName.equalsIgnoreCase("persoanaFizica")) {
            ClientPersFizica testClient = new ClientPersFizica();
            try {
                DiskLogic.populateFromAttributes(testClient, atts);
                // The setters are called by reflection; their failures are logged inside.
                if (false) {
                    throw (IllegalAccessException) null;
                }
                if (false) {
                    throw (InvocationTargetException) null;
                }
                String incomingGroups = atts.getValue("groups");
                String groups = null;
                try {
                    groups = manager.translateCodes(incomingGroups);
                    // dupa codSincPersFizica trebuie sa diferentiem intre clienti
                    ClientPersFizica existingTestClient = manager.getClientFizicaByCodSync(testClient.getCodSyncPersFizica());
                    if (existingTestClient != null) {
                        // clientul exista in baza
                        if (testClient.getStatus() == 2) {
                            // The stored client is passed here because the parsed one has no
                            // database ids in this branch.
                            manager.deleteFizicaLinks(existingTestClient);
                            currentClient = existingTestClient;
                        }
                        else {
                            // Copying all four ids makes the saved object carry the stored row's
                            // id and its ID card and passport ids.
                            testClient.setIdPersFizica(existingTestClient.getIdPersFizica());
                            testClient.setId(existingTestClient.getId());
                            testClient.setIdBuletin(existingTestClient.getIdBuletin());
                            testClient.setIdPassport(existingTestClient.getIdPassport());
                            currentClient = testClient;
                            try {
                                // A FileNotFoundException from this save is logged and does not
                                // stop the commit below.
                                manager.saveFizicaWithFiles(testClient, null, groups);
                            }
                            catch (FileNotFoundException e1) {
                                AppLogger.logException(this, e1);
                            }
                        }
                    }
                    else {
                        // Cleared first so that, if adding fails, later buletin or passport
                        // elements are skipped instead of being attached to the previous client.
                        currentClient = null;
                        int clientId = manager.addPersFizica(testClient, groups);
                        ClientPersFizica addedClient = (ClientPersFizica) ClientManager.getInstance().getClient(clientId);
                        // The new row receives the sync codes from the XML, so a later element
                        // with the same codSyncPersFizica can find it through
                        // getClientFizicaByCodSync.
                        manager.getDao().updatePersFizicaCodSync(addedClient.getIdPersFizica(), testClient.getCodSyncPersFizica());
                        manager.assignClientSyncCode(addedClient.getId(), testClient.getCodSyncClient());
                        // The stored ids are copied back so that currentClient refers to the saved
                        // row when document elements follow.
                        testClient.setIdPersFizica(addedClient.getIdPersFizica());
                        testClient.setId(addedClient.getId());
                        currentClient = testClient;
                    }
                    manager.sessionManager.commit();
                    ClientManager.refreshFizice(manager);
                }
                catch (Exception e) {
                    // Any exception here, not only a SQLException, rolls back this element.
                    AppLogger.logException(this, e);
                    try {
                        manager.sessionManager.rollback();
                    }
                    catch (SQLException e1) {
                        AppLogger.logException(this, e1);
                    }
                }
                finally {
                    manager.sessionManager.close();
                }
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else if (qName.equalsIgnoreCase("buletin")) {
            // Relies on a preceding persoanaFizica element having set currentClient; a new ID
            // card is skipped otherwise.
            BiCi buletin = new BiCi(-1, "", "", "", "");
            try {
                DiskLogic.populateFromAttributes(buletin, atts);
                // The setters are called by reflection; their failures are logged inside.
                if (false) {
                    throw (IllegalAccessException) null;
                }
                if (false) {
                    throw (InvocationTargetException) null;
                }
                // The lookup uses the card's sync code; an existing card is updated in place and
                // is not relinked to any client.
                BiCi existing = manager.getBuletinByCnp(buletin.getCodSync());
                if (existing != null) {
                    manager.updateBuletinByCodSync(buletin);
                    return;
                }
                // A new card needs a person client from a preceding element; otherwise the element
                // is ignored.
                if (!(currentClient instanceof ClientPersFizica)) {
                    return;
                }
                int buletinId = manager.countMatchingTagged(buletin.getSeria(),
                                                   buletin.getCnp(),
                                                   buletin.getNumarul(),
                                                   buletin.getSectia(),
                                                   buletin.getDataEliberarii(),
                                                   buletin.getDataExpirarii(),
                                                   buletin.getCodSync());
                ClientPersFizica fizica = (ClientPersFizica) currentClient;
                // The int returned above is stored as the client's ID card id, and the save and
                // commit below persist that link.
                fizica.setIdBuletin(buletinId);
                try {
                    manager.saveClientPersFizica(fizica);
                    manager.sessionManager.commit();
                }
                catch (SQLException e1) {
                    AppLogger.logException(this, e1);
                    try {
                        manager.sessionManager.rollback();
                    }
                    catch (SQLException e2) {
                        AppLogger.logException(this, e1);
                    }
                }
                finally {
                    manager.sessionManager.close();
                }
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else if (qName.equalsIgnoreCase("passport")) {
            AltAct act = new AltAct(-1, "", "");
            try {
                DiskLogic.populateFromAttributes(act, atts);
                // The setters are called by reflection; their failures are logged inside.
                if (false) {
                    throw (IllegalAccessException) null;
                }
                if (false) {
                    throw (InvocationTargetException) null;
                }
                AltAct existing = manager.getPassportByNumber(act.getCodSync());
                // An existing passport is updated only when equals finds it different from the
                // parsed one, and in either case it is not relinked.
                if (existing != null) {
                    // actualizez documentul
                    if (!existing.equals(act)) {
                        manager.updatePassportByCodSync(act);
                    }
                    return;
                }
                // A new passport needs a person client from a preceding element; otherwise the
                // element is ignored.
                if (!(currentClient instanceof ClientPersFizica)) {
                    return;
                }
                int actId = manager.countByPeriodTagged(act.getSeria(),
                        act.getDataEliberarii(),
                        act.getDataExpirarii(),
                        act.getTipAct(),
                        act.getCodSync());
                ClientPersFizica fizica = (ClientPersFizica) currentClient;
                // The int returned above becomes the client's passport id, and the save and commit
                // below persist that link.
                fizica.setIdPassport(actId);
                try {
                    manager.saveClientPersFizica(fizica);
                    manager.sessionManager.commit();
                }
                catch (SQLException e1) {
                    AppLogger.logException(this, e1);
                    try {
                        manager.sessionManager.rollback();
                    }
                    catch (SQLException e2) {
                        AppLogger.logException(this, e1);
                    }
                }
                finally {
                    manager.sessionManager.close();
                }
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
