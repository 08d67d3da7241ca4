/*
 * Six modulation kinds, each with a distinct priority from 1 to 6; nemotivat has the lowest, 1,
 * and concediuCrestereCopil the highest, 6.
 */
package ro.ixsanix.hrSSM;

public enum HrContractMuncaModulationType {
	
	preIncepereMunca(5d),
	concediuOdihna(2d),
	concediuMedical(4d),
	concediuCrestereCopil(6d),
	nemotivat(1d),
	liberPlatit(3d);
	
	double priority;
	private HrContractMuncaModulationType(double priority) {
		this.priority=priority;
	}
	
	public final double getPriority() {
		return priority;
	}

}
