/*
 * Turns clientLocationMapping elements of a SAX stream into rows that link a client to a location
 * under a sync code. startElement only copies attributes into fields, and the matching endElement
 * acts on them, so for each element the two must run in that order. A todelete attribute makes the
 * element delete every row with its codSync. Otherwise a row is inserted, unless getContractByCode
 * already returns something for that sync code. Each write commits on success, rolls back on
 * SQLException and always releases the ClientManager session.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Types;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.utils.Client;

final class ClientLocationXmlHandler
    extends DefaultHandler
{
    /**
     * Non-null whenever the current element carried a todelete attribute, whatever its value; it
     * picks the branch taken in endElement.
     */
    private String toDelete;
    private String codSync;
    private String codClient;
    private String codLocation;
    
    public ClientLocationXmlHandler()
    {
        super();
        this.toDelete = null;
    }
    
    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (qName.equalsIgnoreCase("clientLocationMapping")) {
            this.toDelete = attributes.getValue("todelete");
            this.codSync = attributes.getValue("codSync");
            // Client and location codes are read only for inserts. On a delete element they keep
            // the previous element's values, which the delete branch never reads.
            if (this.toDelete == null) {
                this.codClient = attributes.getValue("codClient");
                this.codLocation = attributes.getValue("codLocation");
            }
        }
    }
    
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
        if (qName.equalsIgnoreCase("clientLocationMapping")) {
            if (this.toDelete != null) {
                final ClientManager instance = ClientManager.getInstance();
                final String codSync = this.codSync;
                try {
                    final ClientiDao dao;
                    (dao = instance.getDao()).deleteClientLocationsByCod.setString(1, codSync);
                    dao.deleteClientLocationsByCod.execute();
                    instance.sessionManager.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(instance, ex);
                    try {
                        instance.sessionManager.rollback();
                    }
                    catch (SQLException ex2) {
                        AppLogger.logException(instance, ex);
                    }
                }
                finally {
                    instance.sessionManager.release();
                }
                return;
            }
            // An element whose codSync already resolves through getContractByCode is skipped
            // without any write.
            if (ClientManager.getInstance().getContractByCode(this.codSync) == null) {
                final ClientManager clientManager = ClientManager.getInstance();
                final String codLocation = this.codLocation;
                final String codClient = this.codClient;
                final String syncCode = this.codSync;
                try {
                    // -1 stands for no location. A name that matches nothing leaves it at -1, and
                    // the check below then binds SQL NULL as the location id.
                    int locationId = -1;
                    final Locatie queryLocationByName;
                    if ((queryLocationByName = OrderManager.getInstance().queryLocationByName(codLocation)) != null) {
                        locationId = queryLocationByName.id;
                    }
                    // The client code is resolved to an id and the client is then loaded; the id
                    // bound to the insert is taken from the loaded client.
                    final int clientIdByCode = clientManager.getDao().findClientIdByCod(codClient);
                    final Client client = ClientManager.getInstance().getClient(clientIdByCode);
                    final ClientiDao clientiDao = clientManager.getDao();
                    final int id = client.getId();
                    clientiDao.insertClientLocationWithCod.setInt(1, id);
                    if (locationId > 0) {
                        clientiDao.insertClientLocationWithCod.setInt(2, locationId);
                    }
                    else {
                        clientiDao.insertClientLocationWithCod.setNull(2, Types.INTEGER);
                    }
                    clientiDao.insertClientLocationWithCod.setString(3, syncCode);
                    clientiDao.insertClientLocationWithCod.execute();
                    clientManager.sessionManager.commit();
                }
                catch (SQLException ex3) {
                    AppLogger.logException(clientManager, ex3);
                    try {
                        clientManager.sessionManager.rollback();
                    }
                    catch (SQLException ex4) {
                        AppLogger.logException(clientManager, ex3);
                    }
                }
                finally {
                    clientManager.sessionManager.release();
                }
            }
        }
    }
}
