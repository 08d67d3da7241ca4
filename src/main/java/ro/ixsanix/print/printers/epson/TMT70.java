/*
 * Adapts TMU220 to this model. The total and bon stop sequences reset with mode byte 0 instead of
 * 1, and the tall line width comes from its own config key. A fixed logo command replaces TMU220's
 * empty one. The inherited autocutter sequence gets an extra tail when openDrawer is set.
 */
package ro.ixsanix.print.printers.epson;

import unnamed.AppLogger;

/**
 * Printer impl for TMT70.
 */
public class TMT70 extends TMU220 {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTotalStopFontSelection() {
		String setFontNormal = "";
		// 0x1b 0x21
		setFontNormal += (char) 27;
		setFontNormal += "!";
		setFontNormal += (char) 0;
		return setFontNormal;	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAutocutterSequence() {
		// Keeps TMU220's cut bytes, then adds a newline and ESC 'p' '0' 'x' 'y' only when the
		// inherited openDrawer flag is true.
		String autocutterSequence = super.getAutocutterSequence();
		if(openDrawer) {
			autocutterSequence += "\n";
			autocutterSequence += (char) 27;
			autocutterSequence += 'p';
			autocutterSequence += '0';
			autocutterSequence += 'x';
			autocutterSequence += 'y';
			AppLogger.logFine(this, autocutterSequence);
		}
		return autocutterSequence;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getTallFontCharsPerLine() {
		// Falls back to 32 when the key is absent.
		return config.getInt("printerEpsonTmt70TallCharsPerLine", 32);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getLogoCommand() {
		// final, so subclasses of this model cannot replace this logo command.
		String ret = "";
		ret += (char) 29;
		ret += "(";
		ret += "L";
		ret += (char) 6;
		ret += (char) 0;
		ret += (char) 48;
		ret += (char) 69;
		ret += (char) 32;
		ret += (char) 32;
		ret += (char) 2;
		ret += (char) 2;
		ret += "\n";
		return ret;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getBonStopFontSelection() {
		// Uses byte 0 where TMU220 sends 1.
		String setFontNormal = "";
		// 0x1b 0x21
		setFontNormal += (char) 27;
		setFontNormal += "!";
		setFontNormal += (char) 0;
		return setFontNormal;
	}

}
