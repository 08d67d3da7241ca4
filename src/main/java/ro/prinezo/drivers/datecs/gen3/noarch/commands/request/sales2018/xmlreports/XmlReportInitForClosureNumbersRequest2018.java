/*
 * Init request for a range of Z reports: option 1, then the first and last Z numbers, each ended
 * by a tab. For example, 5 and 9 send 1, tab, 5, tab, 9, tab.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

/**
 * Prepares the XML report of the Z reports from one number to another (command 80h, option 1).
 */
public class XmlReportInitForClosureNumbersRequest2018 extends XmlReportInit {

    private static final long serialVersionUID = 1L;

    private final int startZ;
    private final int stopZ;

    public XmlReportInitForClosureNumbersRequest2018(int startZ, int stopZ) {
        CMD = 0x80;
        this.startZ = startZ;
        this.stopZ = stopZ;
    }

    @Override
    public byte[] buildData() {
        return ("1\t" + startZ + "\t" + stopZ + "\t").getBytes();
    }
}
