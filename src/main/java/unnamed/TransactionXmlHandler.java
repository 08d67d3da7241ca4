/*
 * Applies tranzactie elements of a SAX stream to client account entries. A todelete attribute
 * deletes every account entry with the element's codSyncTranzactie. Otherwise a payment entry is
 * added, but only when getClientInfoByCode finds nothing for that code and the client code
 * resolves to an id above 0. The delete commits, rolls back on SQLException and always releases
 * the ClientManager session.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.db.ClientiDao;

final class TransactionXmlHandler
    extends DefaultHandler
{
    private int clientType;
    private String toDelete;
    private String clientCode;
    private double value;
    private String details;
    private Timestamp date;
    private String syncCode;
    
    public TransactionXmlHandler()
    {
        super();
        this.toDelete = null;
    }
    
    @Override
    public final void startElement(final String s, final String s2, final String s3, final Attributes attributes) {
        if (s3.equalsIgnoreCase("tranzactie")) {
            this.toDelete = attributes.getValue("todelete");
            this.syncCode = attributes.getValue("codSyncTranzactie");
            if (this.toDelete == null) {
                // These conversions throw on a missing or malformed attribute: tipcont and valoare
                // must be numbers, and data must use the JDBC timestamp form yyyy-mm-dd hh:mm:ss.
                this.clientType = Integer.valueOf(attributes.getValue("tipcont"));
                this.clientCode = attributes.getValue("codSyncClient");
                this.date = Timestamp.valueOf(attributes.getValue("data"));
                this.value = Double.valueOf(attributes.getValue("valoare"));
                this.details = attributes.getValue("detalii");
            }
        }
    }
    
    @Override
    public final void endElement(final String s, final String s2, final String s3) {
        if (s3.equalsIgnoreCase("tranzactie")) {
            if (this.toDelete != null) {
                final ClientManager instance = ClientManager.getInstance();
                final String syncCode = this.syncCode;
                try {
                    final ClientiDao dao;
                    (dao = instance.getDao()).deleteContClientByCod.setString(1, syncCode);
                    dao.deleteContClientByCod.execute();
                    instance.sessionManager.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(instance, ex);
                    try {
                        instance.sessionManager.rollback();
                    }
                    catch (SQLException ex2) {
                        AppLogger.logException(instance, ex2);
                    }
                }
                finally {
                    instance.sessionManager.release();
                }
                return;
            }
            // When getClientInfoByCode returns something for the sync code, nothing is written for
            // this element.
            if (ClientManager.getInstance().getClientInfoByCode(this.syncCode) == null) {
                final int idByCode;
                // An id of 0 or below means the client code is unknown; the element is then only
                // reported on standard output.
                if ((idByCode = ClientManager.getInstance().getIdByCode(this.clientCode)) > 0) {
                    ClientManager.getInstance().addPaymentEntry(this.clientType, idByCode, this.value, this.details, this.syncCode, this.date);
                    return;
                }
                System.out.println("Idclient not found");
            }
        }
    }
}
