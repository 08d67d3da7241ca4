package unnamed;

/**
 * Receives the cells of a sheet read by LoggerFactory$1.readExcel; the same callbacks as
 * ExcelRowHandler, under the name most importers implement.
 */
public interface ImportCallback extends ExcelRowHandler {
}
