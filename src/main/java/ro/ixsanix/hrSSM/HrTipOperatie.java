/*
 * Seven plain constants with no code field or lookup method, unlike the other enums in this
 * package.
 */
package ro.ixsanix.hrSSM;

public enum HrTipOperatie {

	act_aditional,
	incetare,
	suspendare,
	angajare,
	documentGenerat,
	incetare_suspendare, //inaltare suspendare
	corectie

}
