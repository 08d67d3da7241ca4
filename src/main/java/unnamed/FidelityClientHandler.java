/*
 * Imports client fidelity events from XML. Each ev_client start tag stores its attributes in
 * fields. The matching end tag looks up the event definition, the location and the client through
 * the service singletons. When all three are found and findRuleByName finds nothing for the
 * element's cod_sync, it inserts one row with the DAO's insertClientEvent statement. Fields carry
 * values from a start tag to its end tag, so ev_client elements are expected not to nest.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;
import ro.ixsanix.utils.Client;

final class FidelityClientHandler extends DefaultHandler {

    /**
     * Attribute values of the latest ev_client start tag; they stay set until the next such tag
     * overwrites them.
     */
    private Integer points;
    private Integer cardType;
    private String locationCode;
    private String clientCodSync;
    private String cardNumber;
    private Timestamp pointsDate;
    private String defCode;
    private String syncCode;

    @Override
    public final void startElement(String uri, String nod, String cheie,
            Attributes atribute) {
        if (cheie.equals("ev_client")) {

            // Integer.valueOf throws NumberFormatException for a missing or non-numeric attribute,
            // and Timestamp.valueOf throws IllegalArgumentException unless data_puncte has the
            // form yyyy-mm-dd hh:mm:ss[.f]; either exception leaves startElement.
            Integer id = Integer.valueOf(atribute.getValue("id"));
            points = Integer.valueOf(atribute.getValue("puncte_client"));
            cardType = Integer.valueOf(atribute.getValue("tip_card"));
            locationCode = atribute.getValue("cod_locatie");
            clientCodSync = atribute.getValue("client_cod_sync");
            syncCode = atribute.getValue("cod_sync");
            defCode = atribute.getValue("cod_sync_id_def");
            cardNumber = atribute.getValue("nr_card");
            pointsDate = Timestamp.valueOf(atribute.getValue("data_puncte"));
        }
    }

    @Override
    public final void endElement(String uri, String nod, String cheie) {

        if (cheie.equals("ev_client")) {


            // If any of the three lookups returns null, the element is dropped with no log entry.
            EventDef event = FidelityService.getInstance().findEventByCode(
                    defCode);
            Locatie loc = OrderManager.getInstance().findLocationByName(
                    locationCode);
            Client client = ClientManager.getInstance().findClientByCode(
                    clientCodSync);

            if (event != null && loc != null && client != null) {
                // The record's fields are used only as carriers: discount holds the location id,
                // points the event id, maxAmount the client points, clientId the card type,
                // description the sync code, name the card number and minAmount the client id.
                FidelityRecord card = new FidelityRecord();
                card.discount = loc.id;
                card.points = event.id;
                card.maxAmount = points;
                card.clientId = cardType;
                card.description = syncCode;
                card.name = cardNumber;
                card.validFrom = pointsDate;
                card.minAmount = client.getId();

                // primim un record de tip ev client , il translatam in puncte client
                FidelityRecord alreadyPresent = FidelityService.getInstance().findRuleByName(syncCode);

                if (alreadyPresent == null) {
                    FidelityService service = FidelityService.getInstance();
                    try {
                        FidelityDao dao = service.openDao();
                        // Bind order: event id, client id, location id, points, card number, card
                        // type, points date, sync code.
                        dao.insertClientEvent.setInt(1, card.points);
                        dao.insertClientEvent.setInt(2, card.minAmount);
                        dao.insertClientEvent.setInt(3, card.discount);
                        dao.insertClientEvent.setInt(4, card.maxAmount);
                        dao.insertClientEvent.setString(5, card.name);
                        dao.insertClientEvent.setInt(6, card.clientId);
                        dao.insertClientEvent.setTimestamp(7, card.validFrom);
                        dao.insertClientEvent.setString(8, card.description);
                        dao.insertClientEvent.execute();
                        service.connections.commit();
                    } catch (SQLException ex) {
                        AppLogger.logException(service, ex);
                        try {
                            service.connections.commit();
                        } catch (SQLException se) {
                            AppLogger.logException(service, se);
                        }
                    } finally {
                        service.connections.release();
                    }
                }
            }
        }
    }
}
