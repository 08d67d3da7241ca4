package unnamed;

/**
 * Hook of the company report for invoicing the selected companies.
 */
public interface FactureazaSelectedInterface {
}
