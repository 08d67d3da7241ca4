/*
 * Stand-in for the payment types of the maker's common domain library, which is not available here.
 * The register socket reader only uses it as the key type of its payment code map.
 */
package ro.prinezo.odf.gearbox.common.domain;

public enum PaymentTypeEnum {
    ;
}
