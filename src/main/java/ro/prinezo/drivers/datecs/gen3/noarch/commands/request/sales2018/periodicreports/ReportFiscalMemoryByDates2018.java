package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.periodicreports;

import java.util.Date;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.DateFormats3;
import unnamed.PrintMode;

/**
 * Периодические отчеты в ограниченном объеме за 2018, по датам.
 * Формат входных данных:
 * <Тип_печатающего_устройства>
 * <Разделитель>
 * <Дата_начальная>
 * <Разделитель>
 * <Дата_конечная>
 */
public class ReportFiscalMemoryByDates2018 extends Command2018 {
    private Date startZ;
    private Date stopZ;
    private PrintMode type;

    public ReportFiscalMemoryByDates2018(Date startZ, Date stopZ, PrintMode type) {
        // Command byte 0x5E selects the report by dates; the closure-number variant uses 0x5F.
        this.CMD = (byte) 0x5E;
        this.startZ = startZ;
        this.stopZ = stopZ;
        this.type = type;
    }

    /**
     * This method constructs data members into byte array.
     *
     * @return byte array of command data
     */
    @Override
    public byte[] buildData() {
        String dataMembers = "";
        dataMembers += this.type.cod + "\t";
        // Both dates go through the same short dash format, and each value ends with a tab, like
        // the closure-number variant. A null date fails here, since the constructor does not check
        // it.
        dataMembers += DateFormats3.shortDashDateFormat.format(this.startZ) + "\t"
                + DateFormats3.shortDashDateFormat.format(this.stopZ) + "\t";
        return dataMembers.getBytes();
    }
}
