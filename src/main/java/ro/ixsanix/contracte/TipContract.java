/*
 * Contract types, each with a numeric code and luniFacturare, the number of months in one billing
 * period, with NON_RECURENT carrying -1. getByCode returns null for an unknown code, and
 * ContractBillableItem turns the period into a yearly multiplier.
 */
package ro.ixsanix.contracte;

public enum TipContract {
    CONDITII_GENERALE(1, 12),
    LISTA_PRETURI_ANUAL(2, 12),
    FACTURARE_LUNARA(3, 1),
    FACTURARE_TRIMESTRIALA(4, 3),
    FACTURARE_SEMESTRIALA(5, 6),
    FACTURARE_ANUALA(6, 12),
    NON_RECURENT(7, -1);
    int code;
    public int luniFacturare;

    TipContract(int code, int luniFacturare) {
        this.code = code;
        this.luniFacturare = luniFacturare;
    }

    public static TipContract getByCode(int code) {
        for (TipContract item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    public final int getLuniFacturare() {
        return luniFacturare;
    }

    public final int getCode() {
        return code;
    }

}
