/*
 * Init request for one named file: option 2 and the name, each ended by a tab. It extends
 * Command2018 directly, so XmlReportInit.getInitCommand never builds it.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Prepares one named XML report file for download (command 80h, option 2).
 */
public class XmlReportInitForFilenameRequest2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    private String filename;

    public XmlReportInitForFilenameRequest2018(String filename) {
        CMD = 0x80;
        this.filename = filename;
    }

    @Override
    public byte[] buildData() {
        return ("2\t" + filename + "\t").getBytes();
    }

    public String getFilename() {
        return filename;
    }
}
