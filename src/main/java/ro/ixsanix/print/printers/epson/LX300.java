package ro.ixsanix.print.printers.epson;

import ro.ixsanix.print.printers.AsciiPrinter;

import unnamed.AppConfig;
import unnamed.FacturaConfig;

/**
 * Printare Epson Lx300.
 */
public class LX300 extends AsciiPrinter {

    /**
     * Initializeaza configurarea facturii.
     */
    public LX300() {
        // Loads the invoice settings once per printer instance even though printFactura prints
        // nothing.
        FacturaConfig.getInstance(AppConfig.getInstance());
    }

    /**
     * Nu printeaza nimic pentru aceasta imprimanta.
     */
    @Override
    public void printFactura(final String factura, int repeta) {
    }

}
