/*
 * Apache FOP AWT renderer that also serves as the Pageable of a PrinterJob. The constructor binds
 * the job to this renderer, and when FOP finishes rendering, the job prints the laid-out pages.
 */
package unnamed;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.PrintService;

import org.apache.fop.render.awt.AWTRenderer;

/**
 * FOP renderer that sends the rendered pages to a printer: the pages are laid out by the AWT renderer
 * and printed on the given print service when rendering ends.
 */
public final class PrintRenderer extends AWTRenderer {

    private final PrinterJob job;

    public PrintRenderer(PrinterJob job, PrintService service) throws PrinterException {
        super(null);
        this.job = job;
        // A null service keeps whatever printer the job already has.
        if (service != null) {
            job.setPrintService(service);
        }
        job.setPageable(this);
    }

    @Override
    public void stopRenderer(OutputStream outputStream) throws IOException {
        // The superclass must finish the pages before print reads them through the Pageable.
        super.stopRenderer(outputStream);
        try {
            job.print();
        } catch (PrinterException e) {
            // Wrapped because stopRenderer may only throw IOException; the PrinterException is
            // kept as the cause.
            throw new IOException("printing failed", e);
        }
    }
}
