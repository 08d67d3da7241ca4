/**
 * Stand-in for a receipt, kitchen or label printer installed in the system: a print service under
 * the given name (listed by a PrintServiceLookup provider, so the program finds it among the
 * system's printers until it is uninstalled) that takes byte and text jobs and appends them to a
 * file, as a raw printer would print them; graphic jobs are drawn and noted page by page.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public final class PrinterDeviceStandIn implements PrintService {

    private static final DocFlavor[] FLAVORS = {DocFlavor.BYTE_ARRAY.AUTOSENSE, DocFlavor.INPUT_STREAM.AUTOSENSE,
        DocFlavor.STRING.TEXT_PLAIN, DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};

    private final String name;
    private final File output;

    private PrinterDeviceStandIn(String name, File output) {
        this.name = name;
        this.output = output;
    }

    private static final List<PrintService> INSTALLED = new CopyOnWriteArrayList<PrintService>();

    /** The system's list of the installed stand-ins. */
    private static final PrintServiceLookup LOOKUP = new PrintServiceLookup() {
        @Override
        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
            return INSTALLED.toArray(new PrintService[0]);
        }

        @Override
        public PrintService[] getPrintServices() {
            return INSTALLED.toArray(new PrintService[0]);
        }

        @Override
        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
            return new MultiDocPrintService[0];
        }

        @Override
        public PrintService getDefaultPrintService() {
            return null;
        }
    };

    static {
        PrintServiceLookup.registerServiceProvider(LOOKUP);
    }

    /** Installs a printer under the name; its jobs are appended to the file. */
    public static PrinterDeviceStandIn install(String name, File output) {
        PrinterDeviceStandIn p = new PrinterDeviceStandIn(name, output);
        INSTALLED.add(p);
        return p;
    }

    /** Removes the printer from the system's printers. */
    public void uninstall() {
        INSTALLED.remove(this);
    }

    public File getOutput() {
        return output;
    }

    private synchronized void write(Doc doc) throws PrintException {
        try {
            Object data = doc.getPrintData();
            byte[] bytes;
            if (data instanceof byte[]) {
                bytes = (byte[]) data;
            } else if (data instanceof String) {
                bytes = ((String) data).getBytes("ISO-8859-1");
            } else if (data instanceof InputStream) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                InputStream in = (InputStream) data;
                int c;
                while ((c = in.read()) >= 0) {
                    b.write(c);
                }
                bytes = b.toByteArray();
            } else if (data instanceof Reader) {
                StringBuilder sb = new StringBuilder();
                Reader r = (Reader) data;
                int c;
                while ((c = r.read()) >= 0) {
                    sb.append((char) c);
                }
                bytes = sb.toString().getBytes("ISO-8859-1");
            } else if (data instanceof Pageable || data instanceof Printable) {
                bytes = renderPages(data).getBytes("ISO-8859-1");
            } else {
                throw new PrintException("unsupported print data: " + data);
            }
            try (OutputStream out = new FileOutputStream(output, true)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw new PrintException(e);
        }
    }

    /**
     * Graphic jobs (java.awt.print) are drawn page by page on a white sheet; each page is written as
     * "[page n]", with " inked" when something was drawn on it, followed by " past its printable width"
     * when something was drawn right of its printable area.
     */
    private static String renderPages(Object data) throws PrintException {
        StringBuilder text = new StringBuilder();
        try {
            // This stub stops after 100 pages whatever the job holds. A real print service keeps
            // asking for pages until the job answers NO_SUCH_PAGE.
            for (int i = 0; i < 100; i++) {
                Printable page;
                PageFormat format;
                if (data instanceof Pageable) {
                    Pageable pages = (Pageable) data;
                    int count = pages.getNumberOfPages();
                    if (count != Pageable.UNKNOWN_NUMBER_OF_PAGES && i >= count) {
                        break;
                    }
                    page = pages.getPrintable(i);
                    format = pages.getPageFormat(i);
                } else {
                    page = (Printable) data;
                    // This stub always draws a plain Printable on a default PageFormat. A real
                    // service would take the media and orientation from the request attributes.
                    format = new PageFormat();
                }
                BufferedImage sheet = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = sheet.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
                g.setColor(Color.BLACK);
                int result = page.print(g, format, i);
                g.dispose();
                if (result != Printable.PAGE_EXISTS) {
                    break;
                }
                boolean inked = false;
                boolean beyond = false; // inked right of the printable width
                for (int y = 0; y < sheet.getHeight(); y++) {
                    for (int x = 0; x < sheet.getWidth(); x++) {
                        boolean ink = (sheet.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF;
                        inked |= ink;
                        beyond |= ink && x >= format.getImageableX() + format.getImageableWidth();
                    }
                }
                text.append("[page ").append(i + 1).append(inked ? " inked" : "").append("]").append(beyond ? " past its printable width" : "").append('\n');
            }
        } catch (PrinterException e) {
            throw new PrintException(e);
        }
        return text.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DocPrintJob createPrintJob() {
        final PrinterDeviceStandIn service = this;
        return new DocPrintJob() {
            public PrintService getPrintService() {
                return service;
            }

            public PrintJobAttributeSet getAttributes() {
                return new HashPrintJobAttributeSet();
            }

            // The job listeners are dropped, so no job events such as JOB_COMPLETE or
            // NO_MORE_EVENTS ever reach them, unlike a platform print service.
            public void addPrintJobListener(PrintJobListener listener) {
            }

            public void removePrintJobListener(PrintJobListener listener) {
            }

            public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
            }

            public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
            }

            // This stub ignores the request attributes (copies, media, orientation) and never
            // checks the doc's flavor. A real service applies the attributes and refuses an
            // unsupported flavor with a PrintException.
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                write(doc);
            }
        };
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        HashPrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
        set.add(new PrinterName(name, null));
        return set;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return category == PrinterName.class ? (T) new PrinterName(name, null) : null;
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        for (DocFlavor f : FLAVORS) {
            if (f.equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    @Override
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
        // This stub calls every value supported even though it lists no supported attribute
        // category. A real service answers false for values of categories it does not support.
        return true;
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        // This stub gives an empty set when nothing is unsupported. The PrintService contract
        // returns null in that case, so a null check on the result never passes here.
        return new HashAttributeSet();
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
