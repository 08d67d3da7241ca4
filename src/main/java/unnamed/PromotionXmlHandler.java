/*
 * Applies promotie elements of a SAX stream to client promotion assignments. startElement copies
 * attributes into fields, and the matching endElement acts on them. If a delete attribute is
 * present, it deletes every assignment with the element's codSyncCard; otherwise it inserts one.
 * An insert needs a client found by its sync code, a promotion found by name, and no existing
 * assignment of that promotion and card to the client. Each write commits on success, rolls back
 * on SQLException and always releases the PromotionService session.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class PromotionXmlHandler
    extends DefaultHandler
{
    /**
     * Set to the construction time and replaced only by a valid dateadded, so a missing or invalid
     * date keeps whatever value an earlier element left.
     */
    private Date dateAdded;
    private String delete;
    private String card;
    private String codSyncClient;
    private String codSyncCard;
    private String promotion;
    
    public PromotionXmlHandler()
    {
        super();
        this.dateAdded = new Date();
    }
    
    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (qName.equalsIgnoreCase("promotie")) {
            // Only the presence of delete matters, not its value. codSyncCard is read for both
            // branches, the other attributes only for inserts.
            this.delete = attributes.getValue("delete");
            this.codSyncCard = attributes.getValue("codSyncCard");
            if (this.delete == null) {
                this.codSyncClient = attributes.getValue("codSyncClient");
                this.promotion = attributes.getValue("promotie");
                this.card = attributes.getValue("card");
                final String value;
                // The parse runs only when Validators.correctDate accepts the text; a
                // ParseException still keeps the previous date.
                if (Validators.correctDate(value = attributes.getValue("dateadded"), DateFormats3.underscoreDateTimeFormat)) {
                    try {
                        this.dateAdded = DateFormats3.underscoreDateTimeFormat.parse(value);
                        return;
                    }
                    catch (ParseException ex) {
                        return;
                    }
                }
            }
        }
    }
    
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
        if (qName.equalsIgnoreCase("promotie")) {
            if (this.delete != null) {
                final PromotionService promotionService = PromotionService.getInstance();
                final String codSyncCard = this.codSyncCard;
                try {
                    final PromotionsImpl promotionsImpl;
                    (promotionsImpl = promotionService.getPromotionsImpl()).deleteClientPromotionBySync.setString(1, codSyncCard);
                    promotionsImpl.deleteClientPromotionBySync.execute();
                    promotionService.db.commit();
                }
                catch (SQLException ex) {
                    AppLogger.logException(promotionService, ex);
                    try {
                        promotionService.db.rollback();
                    }
                    catch (SQLException ex2) {
                        AppLogger.logException(promotionService, ex2);
                    }
                }
                finally {
                    promotionService.db.release();
                }
                return;
            }
            final Client clientQuietly;
            // When no client comes back for codSyncClient, the element is skipped without a write.
            if ((clientQuietly = ClientManager.getInstance().getClientQuietly(ClientManager.getInstance().getIdByCode(this.codSyncClient))) != null) {
                final Promotion comboByLabel;
                // The assignment check takes client, promotion and card together, and a promotion
                // name that matches nothing also skips the insert.
                if ((comboByLabel = PromotionService.getInstance().findPromotionByName(this.promotion)) != null && !PromotionService.getInstance().isAlreadyAssigned(clientQuietly.getId(), comboByLabel.id, this.card)) {
                    final PromotionService promotionService2 = PromotionService.getInstance();
                    final int id = clientQuietly.getId();
                    final int id3 = comboByLabel.id;
                    final String card = this.card;
                    final String syncCard = this.codSyncCard;
                    // The timestamp is the parsed dateadded, or the earlier value kept in
                    // dateAdded.
                    final Timestamp timestamp = new Timestamp(this.dateAdded.getTime());
                    try {
                        final PromotionsImpl promotionsImpl2 = promotionService2.getPromotionsImpl();
                        promotionsImpl2.insertClientPromotionSync.setInt(1, id);
                        promotionsImpl2.insertClientPromotionSync.setInt(2, id3);
                        promotionsImpl2.insertClientPromotionSync.setString(3, card);
                        promotionsImpl2.insertClientPromotionSync.setString(4, card);
                        promotionsImpl2.insertClientPromotionSync.setString(5, syncCard);
                        promotionsImpl2.insertClientPromotionSync.setTimestamp(6, timestamp);
                        promotionsImpl2.insertClientPromotionSync.execute();
                        promotionService2.db.commit();
                    }
                    catch (SQLException ex3) {
                        // The rollback is tried before the insert error is logged, so a failing
                        // rollback logs its own exception first.
                        try {
                            promotionService2.db.rollback();
                        }
                        catch (SQLException ex4) {
                            AppLogger.logException(promotionService2, ex4);
                        }
                        AppLogger.logException(promotionService2, ex3);
                    }
                    finally {
                        promotionService2.db.release();
                    }
                }
            }
        }
    }
}
