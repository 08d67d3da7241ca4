package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.xmlreports;

import java.util.Date;

import unnamed.DateFormats;
import unnamed.DateFormats3;

/**
 * Начало подготовки отчета в формате XML за период.
 * Input format: <A> <Separator> <B> Separator <C>, where:
 *                  A - 0
 *                  B - Period Start
 *                  C - Period End
 */
public class XmlReportInitForPeriodRequest2018 extends XmlReportInit {

    Date dateStart;
    Date dateStop;

    public XmlReportInitForPeriodRequest2018(Date dateStart, Date dateStop) {
        this.CMD = 0x80;
        this.dateStart = dateStart;
        this.dateStop = dateStop;
    }
    /**
     * This method constructs data members into byte array.
     *
     * @return byte array of command data
     */
    @Override
    public byte[] buildData() {
        // The fixed "0" comes first, then start and stop, each ended by a tab. Both dates must be
        // non-null, since they are formatted here and later dereferenced in equals and hashCode.
        String dataMembers = "0" + "\t"
                + DateFormats3.formatWithDst(this.dateStart, DateFormats.shortDateTimeFormat) + "\t"
                + DateFormats3.formatWithDst(this.dateStop, DateFormats.shortDateTimeFormat) + "\t"
                ;
        return dataMembers.getBytes();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality also depends on the superclass state, so two requests with the same dates can
        // still differ.
        if (!super.equals(o)) return false;

        XmlReportInitForPeriodRequest2018 that = (XmlReportInitForPeriodRequest2018) o;

        if (!dateStart.equals(that.dateStart)) return false;
        return dateStop.equals(that.dateStop);
    }

    @Override
    public int hashCode() {
        // This mixes the same fields that equals compares, keeping hashCode consistent with
        // equals.
        int result = super.hashCode();
        result = 31 * result + dateStart.hashCode();
        result = 31 * result + dateStop.hashCode();
        return result;
    }
}
