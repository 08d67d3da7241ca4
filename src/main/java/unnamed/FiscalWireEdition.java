/*
 * Product editions, each fixed to a numeric feature level at declaration.
 */
package unnamed;

public enum FiscalWireEdition {
	fiscalWireFree(0.0), fiscalWireBasic(1.0), fiscalWirePro(2.0), fiscalWireUltimate(9.0);
	double featureLevel;

	private FiscalWireEdition(double featureLevel) {
		this.featureLevel = featureLevel;
	}
}
