/*
 * Lists the three ways a promotion can be applied, stored by name.
 */
package ro.ixsanix.promo;

public enum PromotionApplyMode
{
	AUTOMAT, MANUAL, SUPRA_PROMOTIE
}
