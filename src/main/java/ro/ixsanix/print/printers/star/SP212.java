/*
 * Supplies the font-selection strings that a Star SP212 printer wraps around bon and nota text.
 * Each start method returns the single character 0x0e and each stop method 0x0f when the matching
 * configured font is "double", in any letter case. For any other value, or none, they return an
 * empty string.
 */
package ro.ixsanix.print.printers.star;

import ro.ixsanix.print.printers.AsciiPrinter;

public class SP212 extends AsciiPrinter {
	/**
	 * Read once per instance from the inherited config with a null default; a null name just fails
	 * the "double" comparison, so no font bytes are emitted.
	 */
	private String bonFontName = config.getProperty("bonFont", null);
	private String notaFontName = config.getProperty("notaFont", null);

	@Override
	public String getNotaStartFontSelection() {
		String star = "";
		if ("double".equalsIgnoreCase(notaFontName)) {
			star += (char) 0x0e;
		}
		return star;
	}

	@Override
	public String getNotaStopFontSelection() {
		String star = "";
		if ("double".equalsIgnoreCase(notaFontName)) {
			star += (char) 0x0f;
		}
		return star;
	}

	@Override
	public String getBonStopFontSelection() {
		String star = "";
		if ("double".equalsIgnoreCase(bonFontName)) {
			star += (char) 0x0f;
		}
		return star;
	}

	@Override
	public String getBonStartFontSelection() {
		String star = "";
		if ("double".equalsIgnoreCase(bonFontName)) {
			star += (char) 0x0e;
		}
		return star;
	}
}
