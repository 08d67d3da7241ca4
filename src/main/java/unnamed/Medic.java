/*
 * Plain holder of one doctor's data, filled only through the constructor and shown by name in
 * lists and combos.
 */
package unnamed;

/**
 * A doctor of the clinic (a row of clinica_medici) with the name of the job title he holds;
 * shown in combos by his full name.
 */
public class Medic {
	public String nume;
	public String prenume;
	public String functie;
	public String locMunca;
	public String telefon;
	public String telefonMobil;
	public String adresa;
	public int id;
	public int functieId;

	/**
	 * functie is the title's name and functieId its id; both are taken as given, without lookup.
	 */
	public Medic(String nume, String prenume, String functie, String locMunca, String telefon, String telefonMobil, String adresa, int id, int functieId) {
		this.nume = nume;
		this.prenume = prenume;
		this.functie = functie;
		this.locMunca = locMunca;
		this.telefon = telefon;
		this.telefonMobil = telefonMobil;
		this.adresa = adresa;
		this.id = id;
		this.functieId = functieId;
	}

	@Override
	public String toString() {
		// Last name, space, first name; a null part prints as "null".
		return nume + " " + prenume;
	}
}
