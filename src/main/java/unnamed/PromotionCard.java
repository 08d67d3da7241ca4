/*
 * Plain data holder for one client promotion card row, whose public fields are filled one by one
 * by its reader. toString returns the card code, so anything that prints a card shows that code.
 */
package unnamed;

import java.util.Date;

/**
 * A client's promotion card (table promotii_clienti): the card code, the client it belongs to and
 * the promotion it gives, with the client's name and, for companies, their fiscal data.
 */
public class PromotionCard {
    public int cardId;
    public int clientId;
    public int promotionId;
    public String promoName;
    public String cardCode;
    /** Company name, or the natural person's name. */
    public String clientName;
    public boolean isCompany;
    public String cui;
    public String j;
    public int scadentaDays;
    public String syncCode;
    public Date dateAdded;

    @Override
    public String toString() {
        return cardCode;
    }
}
