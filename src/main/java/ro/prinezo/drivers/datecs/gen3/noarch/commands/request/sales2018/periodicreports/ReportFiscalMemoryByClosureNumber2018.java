package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.periodicreports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.PrintMode;

/**
 * Периодические отчеты в ограниченном объеме за 2018, по номеру смены (Z отчет).
 * Формат входных данных:
 * <Тип_печатающего_устройства>
 * <Разделитель>
 * <№ Z-отчета начальный>
 * <Разделитель>
 * <№ Z-отчета конечный>
 */
public class ReportFiscalMemoryByClosureNumber2018 extends Command2018 {
    private int startZ;
    private int stopZ;
    private PrintMode type;

    public ReportFiscalMemoryByClosureNumber2018(int startZ, int stopZ, PrintMode type) {
        // Command byte 0x5F selects the report by closure numbers; the dates variant of this
        // report uses 0x5E.
        this.CMD = (byte) 0x5F;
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
        // Every field, including the last, is followed by a tab, so startZ 5 and stopZ 9 give
        // "<cod>\t5\t9\t". The order is print mode first, then the first and last Z-report number.
        dataMembers += this.startZ + "\t" + this.stopZ + "\t";

        // The bytes use the platform default charset, which only matters if the print mode code is
        // ever non-ASCII.
        return dataMembers.getBytes();
    }
}
