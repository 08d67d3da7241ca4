/*
 * Maps a fiscal device's result codes to their Romanian text. find matches the stored code text
 * exactly after trimming, and fromCode retries with a leading minus. Callers can therefore pass
 * either form and get null when no constant matches.
 */
package unnamed;

/**
 * Error codes a 2018 Datecs fiscal device returns in the first field of a reply, with their Romanian
 * text. Constant names follow the code without its sign ("-111050" is _111050_...), so fromCode can
 * resolve a plain result number too.
 */
public enum ErrorCode {

    _0("0", "Operatie reusita"),
    _100001("-100001", "Eroare generala"),
    _100002("-100002", "Eroare de sintaxa"),
    _100003("-100003", "Comanda invalida"),
    _111008("-111008", "Bonul fiscal este deja deschis"),
    _111009("-111009", "Bonul fiscal nu este deschis"),
    _111014("-111014", "Suma depaseste valoarea maxima"),
    _111018("-111018", "Este necesar raportul Z (24 de ore depasite)"),
    _111024("-111024", "Cota TVA invalida"),
    _111050_PLATA_NEINITIATA("-111050", "Plata nu a fost initiata"),
    _111063("-111063", "Plata nu poate fi efectuata"),
    /**
     * This constant is named by meaning rather than by number, yet fromCode("111064") still finds
     * it, because lookup compares errorCode and never names.
     */
    TIP_PLATA_FARA_REST_SI_SUMA_MAI_MARE("-111064", "Tipul de plata nu permite rest si suma este mai mare decat totalul"),
    _112001("-112001", "Lipsa hartie"),
    _112006("-112006", "Capac deschis");

    /**
     * Signed code text that find compares against, for example "-100001"; only _0 has no minus
     * sign.
     */
    public final String errorCode;
    public final String roText;

    ErrorCode(String errorCode, String roText) {
        this.errorCode = errorCode;
        this.roText = roText;
    }

    /**
     * The constant whose code equals the given text (surrounding blanks ignored), or null.
     */
    public static ErrorCode find(String code) {
        if (code == null) {
            return null;
        }
        String c = code.trim();
        // Linear scan over all constants; every stored code is distinct, so at most one can match.
        for (ErrorCode e : values()) {
            if (e.errorCode.equals(c)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Like find, but also accepts the code without its minus sign, as device libraries report it.
     */
    public static ErrorCode fromCode(String code) {
        ErrorCode e = find(code);
        // Example: fromCode("111050") misses on find and has no leading minus, so find("-111050")
        // returns _111050_PLATA_NEINITIATA. fromCode("0") already matches _0 on the first try.
        if (e == null && code != null && !code.trim().startsWith("-")) {
            e = find("-" + code.trim());
        }
        return e;
    }
}
