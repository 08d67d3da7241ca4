/*
 * Carries no parameters. Which file and which chunk come next is tracked by the device, not by
 * this object, which holds no state.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * Asks for the next base64 chunk of the current XML report file (command 82h).
 */
public class XmlReportGetFileContentsRequest2018 extends Command2018 {

    private static final long serialVersionUID = 1L;

    public XmlReportGetFileContentsRequest2018() {
        CMD = 0x82;
    }

    @Override
    public byte[] buildData() {
        return new byte[0];
    }
}
