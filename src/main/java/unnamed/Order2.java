/*
 * Serializable order record with table, user, timing, client, promotion, discount, delivery and
 * fiscal fields, plus a status code and an order type. The status predicates read the codes as 2
 * cancelled, 3 or 4 in progress and 5 closed. A new order starts at status 1 and type VANZARE.
 */
package unnamed;

import java.io.Serializable;

import ro.ixsanix.utils.TIP_ORDER;

public final class Order2 implements Serializable {
    public int id;
    public int table = -1;
    public int user = -1;
    public long startTime = -1;
    public long stopTime = -1;
    public int status = 1;
    public int nrClienti;
    public boolean fiscal;
    public boolean protocol;
    public int idClient = -1;
    public int idPromotie = -1;
    public int idSupraPromotie = -1;
    public String detalii = "";
    public String barcode = "";
    public String externalId = "";
    public String adresaLivrare = "";
    public String codFiscal = "";
    /**
     * Both discount fields hold -1 until setDiscounts assigns them.
     */
    public double reducereValorica = -1;
    public double puncteConsumate = -1;
    public TIP_ORDER tipOrder = TIP_ORDER.VANZARE;

    /**
     * Maps a stored type code back to the enum. Any code other than COMANDA's, including an
     * unknown one, becomes VANZARE.
     */
    public static TIP_ORDER typeFromCode(int code) {
        if (code == TIP_ORDER.COMANDA.tip) {
            return TIP_ORDER.COMANDA;
        } else {
            return TIP_ORDER.VANZARE;
        }
    }

    /** Status 2 marks a cancelled order, as it marks deactivated rows in the other tables. */
    public boolean isCancelled() {
        return status == 2;
    }

    public boolean isCommand() {
        // Compares the numeric type codes rather than the enum constants themselves.
        return tipOrder.tip == TIP_ORDER.COMANDA.tip;
    }

    /**
     * Fields not passed in keep their initializer defaults, for example idClient -1 and detalii
     * "".
     */
    public Order2(int id, int table, int user) {
        this.stopTime = -1;
        this.table = table;
        this.id = id;
        this.user = user;
    }

    public String toString() {
        return new StringBuilder(" table : ").append(table).append(" waiter : ").append(user).append(" idOrder : ").append(id).toString();
    }

    public boolean isClosed() {
        return status == 5;
    }

    public boolean isInProgress() {
        // Both 3 and 4 count as in progress. A closed order (5) does not.
        return status == 4 || status == 3;
    }

    public boolean hasPromotion() {
        // An idPromotie of -1 means no promotion is attached.
        return idPromotie != -1;
    }

    public void setDiscounts(double reducereValorica, double puncteConsumate) {
        this.reducereValorica = reducereValorica;
        this.puncteConsumate = puncteConsumate;
    }
}
