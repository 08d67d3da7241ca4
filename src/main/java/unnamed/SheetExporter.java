package unnamed;

/**
 * The report exporters' name for ExcelSheetExporter (see LoggerFactory$1.writeExcel).
 */
public abstract class SheetExporter extends ExcelSheetExporter {
}
