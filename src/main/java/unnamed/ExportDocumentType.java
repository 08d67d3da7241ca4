/*
 * Three export document kinds, each carrying a key string and a display name as public fields.
 */
package unnamed;

public enum ExportDocumentType {

	NOTA_PREDARE("export_winmentor_note_predare", "Nota Predare"), BON_CONSUM("export_winmentor_bon_consum", "Bon Consum"), MONETAR(
			"export_winmentor_monetar", "Monetar");

	public String key;
	public String nume;

	ExportDocumentType(String key, String nume) {
		this.key = key;
		this.nume = nume;
	}
}
