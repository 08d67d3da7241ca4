/*
 * Export categories, each with a folder title and an event code. fromName looks a constant up by
 * name in two steps: the name gives a declaration index, and the index gives the constant. Unknown
 * names give null.
 */
package unnamed;

/**
 * Export categories: title names the folder under the category node; eventType is the numeric
 * event code. Several constants share a title, so their exports land in the same folder.
 */
public enum MemshareDocumentType {

    /**
     * Titles do not follow constant names: REGISTRU_CASA_INCASARE files under "Incasari clienti"
     * and INCASARI_CLIENTI_ALTELE under "Registru casa / altele".
     */
    FACTURI_EMISE("Facturi emise", 99),
    FACTURI_EMISE_ALTELE("Facturi emise", 0),
    FACTURI_PRIMITE_MARFA("Facturi primite", 66),
    FACTURI_PRIMITE_ALTELE("Facturi primite", 89),
    REGISTRU_CASA_INCASARE("Incasari clienti", 88),
    REGISTRU_CASA_PLATA("Registru casa / altele", 1),
    INCASARI_CLIENTI_DIRECT("Incasari clienti", 98),
    INCASARI_CLIENTI_ALTELE("Registru casa / altele", 86),
    PLATI_FURNIZORI("Plati furnizor", 97),
    FO_MARCAJ("Marcaj produse", 1001),
    FO_RETUR_PRODUS("Retur produse", 1002),
    FO_DELETE_ORDER("Sters nota", 1003),
    FO_TRANSFER("Transfer produs intre mese", 1004),
    FO_NOTA("Emis nota", 1005),
    FO_BON_FISCAL("Bon fiscal", 1006),
    /**
     * FO_PROTOCOL (1008) is declared before FO_RAPORT (1007), so values() and ordinal order differ
     * from event code order.
     */
    FO_PROTOCOL("Protocol", 1008),
    FO_RAPORT("Raport", 1007);

    /**
     * Package-private; only code in this package reads the folder title.
     */
    String title;
    public Integer eventType;


    MemshareDocumentType(String title, Integer eventType) {
        this.title = title;
        this.eventType = eventType;

    }

    /**
     * Maps a constant name to its constant; unknown names return null instead of throwing like
     * valueOf. A null name throws NullPointerException from the string switch. Each index equals
     * the constant's declaration position, so reordering or inserting constants requires updating
     * both switches.
     */
    public static MemshareDocumentType fromName(String name) {
        // Stays -1 for any name not listed, which the second switch turns into null.
        int index = -1;
        // Matching is exact and case-sensitive: "FO_NOTA" gives 13, while "fo_nota" or " FO_NOTA"
        // give null.
        switch (name) {
            case "FACTURI_EMISE":
                index = 0;
                break;
            case "FO_TRANSFER":
                index = 12;
                break;
            case "FACTURI_EMISE_ALTELE":
                index = 1;
                break;
            case "FO_MARCAJ":
                index = 9;
                break;
            case "FO_RAPORT":
                index = 16;
                break;
            case "PLATI_FURNIZORI":
                index = 8;
                break;
            case "FO_NOTA":
                index = 13;
                break;
            case "FO_PROTOCOL":
                index = 15;
                break;
            case "FACTURI_PRIMITE_ALTELE":
                index = 3;
                break;
            case "FO_RETUR_PRODUS":
                index = 10;
                break;
            case "FACTURI_PRIMITE_MARFA":
                index = 2;
                break;
            case "FO_BON_FISCAL":
                index = 14;
                break;
            case "REGISTRU_CASA_PLATA":
                index = 5;
                break;
            case "REGISTRU_CASA_INCASARE":
                index = 4;
                break;
            case "INCASARI_CLIENTI_ALTELE":
                index = 7;
                break;
            case "INCASARI_CLIENTI_DIRECT":
                index = 6;
                break;
            case "FO_DELETE_ORDER":
                index = 11;
                break;
            default:
                break;
        }

        // Example: "PLATI_FURNIZORI" gave 8 above, and 8 returns PLATI_FURNIZORI. Both switches
        // must agree on every index.
        switch (index) {
            case 0:
                return FACTURI_EMISE;
            case 1:
                return FACTURI_EMISE_ALTELE;
            case 2:
                return FACTURI_PRIMITE_MARFA;
            case 3:
                return FACTURI_PRIMITE_ALTELE;
            case 4:
                return REGISTRU_CASA_INCASARE;
            case 5:
                return REGISTRU_CASA_PLATA;
            case 6:
                return INCASARI_CLIENTI_DIRECT;
            case 7:
                return INCASARI_CLIENTI_ALTELE;
            case 8:
                return PLATI_FURNIZORI;
            case 9:
                return FO_MARCAJ;
            case 10:
                return FO_RETUR_PRODUS;
            case 11:
                return FO_DELETE_ORDER;
            case 12:
                return FO_TRANSFER;
            case 13:
                return FO_NOTA;
            case 14:
                return FO_BON_FISCAL;
            case 15:
                return FO_PROTOCOL;
            case 16:
                return FO_RAPORT;
            default:
                return null;
        }
    }
}
