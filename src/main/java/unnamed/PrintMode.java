/*
 * Print detail modes with numeric codes: detailed is 1, summary is 0.
 */
package unnamed;

public enum PrintMode {

	DETALIAT_PRINT(1),	SUMAR_PRINT(0);

	public int cod;

	PrintMode(int cod) {
		this.cod = cod;

	}
}
