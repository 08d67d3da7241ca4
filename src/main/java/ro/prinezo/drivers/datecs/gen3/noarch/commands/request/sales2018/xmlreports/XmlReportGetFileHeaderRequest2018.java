/*
 * Header request with no parameters. This object holds no file name or index, so moving to the
 * next prepared file depends on the device alone.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Asks for the name and size of the next prepared XML report file (command 81h).
 */
public class XmlReportGetFileHeaderRequest2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public XmlReportGetFileHeaderRequest2018() {
        CMD = 0x81;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
