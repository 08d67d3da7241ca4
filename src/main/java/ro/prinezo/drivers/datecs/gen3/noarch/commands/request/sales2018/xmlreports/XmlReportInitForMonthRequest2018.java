package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

import java.util.Date;

import unnamed.DateFormats;
import unnamed.DateFormats3;

/**
 * Начало подготовки отчета в формате XML по месяцам.
 * Input format: <A> <Separator> <B>, where:
 *                  A - 0
 *                  B - Date
 */
public class XmlReportInitForMonthRequest2018 extends XmlReportInit {

    Date date;

    public XmlReportInitForMonthRequest2018(Date date) {
        this.date = date;
        // The month and period XML report requests share command 0x80 and differ only in how many
        // date fields they send.
        this.CMD = 0x80;
    }
    /**
     * This method constructs data members into byte array.
     *
     * @return byte array of command data
     */
    @Override
    public byte[] buildData() {
        // The leading "0" is the fixed first field. The date is formatted with the DST-aware
        // helper, and the trailing tab ends the last field.
        String dataMembers = "0" + "\t"
                + DateFormats3.formatWithDst(this.date, DateFormats.shortDateTimeFormat) + "\t";
        return dataMembers.getBytes();
    }
}
