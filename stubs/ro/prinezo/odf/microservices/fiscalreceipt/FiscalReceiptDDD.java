/*
 * Stand-in for the fiscal receipt command of the maker's fiscal receipt service library, which is not
 * available here. The register socket reader only keeps it as the original command of a reply.
 */
package ro.prinezo.odf.microservices.fiscalreceipt;

import java.io.Serializable;

public class FiscalReceiptDDD implements Serializable {

    private static final long serialVersionUID = 1L;
}
