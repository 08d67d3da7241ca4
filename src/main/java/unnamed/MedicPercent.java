package unnamed;

/**
 * A doctor's percent for one product category (a row of clinica_medici_procente), with the
 * doctor's and the category's names.
 */
public final class MedicPercent {
    public int id;
    public String medic;
    public String categorie;
    public double procent;

    public MedicPercent(int id, String medic, String categorie, double procent) {
        this.id = id;
        this.medic = medic;
        this.categorie = categorie;
        this.procent = procent;
    }
}
