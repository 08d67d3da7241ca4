/*
 * Prints a component through a PrinterJob with a one-page Printable, on the given print service
 * when one is passed, else on the job's default; printer errors are logged, never thrown to the
 * caller.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Prints a Swing component (a laid out receipt) on a print service as one page, at its own size,
 * starting at the page's printable corner.
 */
public final class ComponentPrinter {

    private ComponentPrinter() {
    }

    public static void dispatch(PrintRequestAttributeSet attributes, PrintService service, final Component component) {
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            if (service != null) {
                job.setPrintService(service);
            }
            job.setPrintable(new Printable() {
                @Override
                public int print(Graphics g, PageFormat pf, int page) {
                    // Only page index 0 exists, so the job prints one page; content larger than
                    // the page is not carried onto another.
                    if (page > 0) {
                        return NO_SUCH_PAGE;
                    }
                    Graphics2D g2 = (Graphics2D) g;
                    // Moves the origin to the printable area's corner, because page coordinates
                    // start at the paper edge.
                    g2.translate(pf.getImageableX(), pf.getImageableY());
                    component.printAll(g2);
                    return PAGE_EXISTS;
                }
            });
            // Neither call shows a print dialog; attributes, when given, go with the print
            // request.
            if (attributes != null) {
                job.print(attributes);
            } else {
                job.print();
            }
        } catch (PrinterException e) {
            AppLogger.logException("ComponentPrinter", e);
        }
    }
}
