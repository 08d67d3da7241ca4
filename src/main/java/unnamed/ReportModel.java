package unnamed;

/**
 * The columns of a printed report (see ReportPrinter); the reports' name for ResourceSource.
 */
public interface ReportModel extends ResourceSource {
}
