/*
 * Base of the XML report init requests, with a factory that turns an options map into the right
 * request. A month wins over a date period, which wins over Z numbers, and a pair is used only
 * when both of its ends are present.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

import java.util.Date;
import java.util.Map;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

/**
 * First request of an XML report download (command 80h): it tells the device which period to prepare.
 */
public abstract class XmlReportInit extends Command2018 {

    private static final long serialVersionUID = 1L;

    /**
     * The request for the report options: "month" asks for one month, "date_start" and "date_stop" for
     * a period, "z_start" and "z_stop" for the Z reports between those numbers.
     */
    public static Command2018 getInitCommand(Map map) {
        Object month = map.get("month");
        if (month != null) {
            // Values are cast, so a month that is not a Date throws ClassCastException.
            return new XmlReportInitForMonthRequest2018((Date) month);
        }
        Object dateStart = map.get("date_start");
        Object dateStop = map.get("date_stop");
        if (dateStart != null && dateStop != null) {
            return new XmlReportInitForPeriodRequest2018((Date) dateStart, (Date) dateStop);
        }
        Object zStart = map.get("z_start");
        Object zStop = map.get("z_stop");
        if (zStart != null && zStop != null) {
            // Both Z values must be Integers; they are non-null here and are unboxed into the int
            // parameters.
            return new XmlReportInitForClosureNumbersRequest2018((Integer) zStart, (Integer) zStop);
        }
        // Also reached when only one end of a pair is given, for example date_start without
        // date_stop and no Z numbers.
        throw new IllegalArgumentException("XML report needs month, date_start/date_stop or z_start/z_stop: " + map);
    }
}
