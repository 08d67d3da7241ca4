/*
 * Lists the export kinds, each pairing a lookup key with a readable name.
 */
package unnamed;

enum ExportType {

    NOTA_PREDARE("export_winmentor_note_predare", "Nota Predare"),
    BON_CONSUM("export_winmentor_bon_consum", "Bon Consum"),
    MODIFICARE_PRET("export_winmentor_modificare_pret", "Modificare pret"),
    BON_TRANSFER("export_winmentor_bon_transfer", "Bon transfer"),
    MONETAR("export_winmentor_monetar", "Monetar");

    /**
     * key holds the first constructor argument and nume the second, readable text.
     */
    String key;
    String nume;

    ExportType(final String key, final String nume) {
        this.key = key;
        this.nume = nume;
    }

}
