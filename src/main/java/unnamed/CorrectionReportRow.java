/*
 * Plain data row filled and read through public fields, with no logic; diffQuantity, diffValuePA
 * and diffValuePV are three separate figures of one correction.
 */
package unnamed;

/**
 * One line of an inventory correction report: the counted (faptic) quantity of a stock and the
 * quantity and values the correction moved.
 */
public final class CorrectionReportRow {
	public int index;
	public int stockId;
	public String code;
	public String label;
	public String unit;
	public double faptic;
	public double diffQuantity;
	public double diffValuePA;
	public double diffValuePV;
}
