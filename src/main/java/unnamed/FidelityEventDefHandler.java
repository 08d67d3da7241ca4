/*
 * Imports fidelity event definitions from ev_def elements. startElement parses the attributes into
 * fields, and endElement builds an EventDef from them. If FidelityService finds no definition with
 * that cod_sync, the new one goes to saveEvent. If it finds one that is not equal to the new one,
 * the stored definition is rewritten through the DAO's updateEventDef statement. The fields carry
 * values from a start tag to the end tag of the same element.
 */
package unnamed;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;

final class FidelityEventDefHandler extends DefaultHandler {

    /**
     * Values of the latest ev_def start tag; contType becomes EventDef.priority and status becomes
     * EventDef.count.
     */
    private Integer contType;
    private Integer defPoints;
    private Integer smsPeriod;
    private Integer emailPeriod;
    private Integer deltaBefore;
    private Integer deltaAfter;
    private Integer eventType;
    private String label;
    private String syncCode;
    private boolean active;
    private Integer status;

    @Override
    public final void startElement(String uri, String nod, String cheie,
            Attributes atribute) {
        if (cheie.equals("ev_def")) {
            // Integer.valueOf throws NumberFormatException when an attribute is missing or not
            // numeric; that exception leaves startElement.
            contType = Integer.valueOf(atribute.getValue("tipcont"));
            defPoints = Integer.valueOf(atribute.getValue("puncte_def"));
            smsPeriod = Integer.valueOf(atribute.getValue("notify_sms_period"));
            emailPeriod = Integer.valueOf(atribute.getValue("notify_email_period"));
            deltaBefore = Integer.valueOf(atribute.getValue("delta_t_inainte"));
            deltaAfter = Integer.valueOf(atribute.getValue("delta_t_dupa"));
            eventType = Integer.valueOf(atribute.getValue("tip"));
            label = atribute.getValue("label");
            syncCode = atribute.getValue("cod_sync");
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
            // or other activ value means inactive.
            active = Boolean.parseBoolean(atribute.getValue("activ"));
            status = Integer.valueOf(atribute.getValue("status"));
        }

    }

    @Override
    public final void endElement(String uri, String nod, String cheie) {
        // Acts only on closing ev_def tags, using the fields read from that element's start tag.
        if (!cheie.equals("ev_def")) {
            return;
        }
        EventDef event = new EventDef();
        event.active = active;
        event.priority = contType;
        event.points = defPoints;
        event.smsPeriod = smsPeriod;
        event.emailPeriod = emailPeriod;
        event.deltaBefore = deltaBefore;
        event.deltaAfter = deltaAfter;
        event.label = label;
        // The numeric tip is turned into a ReminderType, and its code is bound as the first update
        // parameter.
        event.eventType = ReminderType.fromCode(eventType);
        event.syncCode = syncCode;
        event.count = status;
        EventDef alreadyPresent = FidelityService.getInstance().findEventByCode(syncCode);
        if (alreadyPresent != null) {
            // A definition equal to the stored one causes no write, so importing an unchanged file
            // touches nothing.
            if (!alreadyPresent.equals(event)) {
                FidelityService service = FidelityService.getInstance();
                try {
                    FidelityDao dao = service.openDao();
                    // Parameters 1 to 10 take the definition's values, and the sync code is bound
                    // last as parameter 11.
                    dao.updateEventDef.setInt(1, event.eventType.code);
                    dao.updateEventDef.setInt(2, event.priority);
                    dao.updateEventDef.setInt(3, event.points);
                    dao.updateEventDef.setInt(4, event.deltaBefore);
                    dao.updateEventDef.setInt(5, event.deltaAfter);
                    dao.updateEventDef.setInt(6, event.smsPeriod);
                    dao.updateEventDef.setInt(7, event.emailPeriod);
                    dao.updateEventDef.setString(8, event.label);
                    dao.updateEventDef.setBoolean(9, event.active);
                    dao.updateEventDef.setInt(10, event.count);
                    dao.updateEventDef.setString(11, event.syncCode);
                    dao.updateEventDef.executeUpdate();
                } catch (SQLException ex) {
                    AppLogger.logException(service, ex);
                } finally {
                    // The commit runs in finally whether or not the update succeeded, and the
                    // connection is released after the commit attempt, even if the commit fails.
                    try {
                        service.connections.commit();
                    } catch (SQLException se) {
                        AppLogger.logException(service, se);
                    }
                    service.connections.release();
                }
            }
        } else {
            // A definition with an unknown sync code goes to saveEvent rather than to the DAO
            // statements.
            FidelityService.getInstance().saveEvent(event);
        }
    }
}
