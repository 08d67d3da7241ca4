/*
 * Imports fidelity event instances, which are time windows of one event definition at one
 * location, from ev_instance elements. startElement stores the attributes. endElement needs a
 * definition found by cod_sync_id_def and an enabled location found by cod_locatie, and then
 * builds a Slot. It inserts the Slot when findWindowByName finds nothing for the cod_sync, or
 * updates the stored window when it differs from the new one. Each write ends with a commit and a
 * connection release.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;

final class FidelityEventInstanceHandler extends DefaultHandler {

    /**
     * Values of the latest ev_instance start tag, read again by endElement.
     */
    private String locationCode;
    private Timestamp startDate;
    private Timestamp stopDate;
    private String defCode;
    private String syncCode;
    private boolean deleted;

    @Override
    public final void startElement(String uri, String nod, String cheie,
            Attributes atribute) {
        if (cheie.equals("ev_instance")) {
            Integer id = Integer.valueOf(atribute.getValue("id"));
            locationCode = atribute.getValue("cod_locatie");
            Integer idDef = Integer.valueOf(atribute.getValue("id_ev_def"));
            defCode = atribute.getValue("cod_sync_id_def");
            // Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss[.f] and throws IllegalArgumentException
            // otherwise, including for a missing attribute.
            startDate = Timestamp.valueOf(atribute.getValue("data_start"));
            stopDate = Timestamp.valueOf(atribute.getValue("data_stop"));
            syncCode = atribute.getValue("cod_sync");
            // A missing deleted attribute parses to false.
            deleted = Boolean.parseBoolean(atribute.getValue("deleted"));
        }
    }

    @Override
    public final void endElement(String uri, String nod, String cheie) {
        // Acts only on closing ev_instance tags, using the fields read from that element's start
        // tag.
        if (!cheie.equals("ev_instance")) {
            return;
        }
        EventDef def = FidelityService.getInstance().findEventByCode(defCode);
        if (def != null) {
            // Whether this lookup finds a window by the sync code decides between insert and
            // update.
            Slot period = FidelityService.getInstance().findWindowByName(syncCode);
            Locatie loc = OrderManager.getInstance().findLocationByName(locationCode);
            // An unknown or disabled location drops the element with no log entry.
            if (loc == null || !loc.enabled) {
                return;
            }
            // The Slot fields are used as carriers: total holds the definition id, quantity the
            // location id, comment the location name, note the definition label and paid the
            // deleted flag.
            Slot interval = new Slot();
            interval.startTime = startDate;
            interval.endTime = stopDate;
            interval.code = syncCode;
            interval.total = def.id;
            interval.quantity = loc.id;
            interval.comment = loc.name;
            interval.note = def.label;
            interval.paid = deleted;
            if (period == null) {
                FidelityService service = FidelityService.getInstance();
                try {
                    // insert the instance, then attach its sync code to the new id
                    int newId = service.openDao().insertSlot(interval.total, interval.quantity,
                            interval.startTime, interval.endTime, interval.paid);
                    service.openDao().updateSlotCode(newId, interval.code);
                } catch (SQLException ex) {
                    AppLogger.logException(service, ex);
                } finally {
                    try {
                        service.connections.commit();
                    } catch (SQLException se) {
                        AppLogger.logException(service, se);
                    }
                    service.connections.release();
                }
            } else {
                // Slot.equals decides whether a write is needed; an unchanged window is left
                // alone.
                if (!interval.equals(period)) {
                    FidelityService service = FidelityService.getInstance();
                    try {
                        FidelityDao dao = service.openDao();
                        // Bind order: location id, definition id, start, stop, deleted flag, then
                        // the sync code as parameter 6.
                        dao.updateEventInstance.setInt(1, interval.quantity);
                        dao.updateEventInstance.setInt(2, interval.total);
                        dao.updateEventInstance.setTimestamp(3, interval.startTime);
                        dao.updateEventInstance.setTimestamp(4, interval.endTime);
                        dao.updateEventInstance.setBoolean(5, interval.paid);
                        dao.updateEventInstance.setString(6, interval.code);
                        dao.updateEventInstance.executeUpdate();
                    } catch (SQLException ex) {
                        AppLogger.logException(service, ex);
                    } finally {
                        try {
                            service.connections.commit();
                        } catch (SQLException se) {
                            AppLogger.logException(service, se);
                        }
                        service.connections.release();
                    }
                }
            }
        }
    }
}
