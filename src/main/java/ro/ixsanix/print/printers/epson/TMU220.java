/*
 * Builds the ESC ! font, ESC t character table and GS V cut sequences that AsciiPrinter places
 * around title, bon and total text. Title and bon fonts come from the titleFont and bonFont config
 * keys, defaulting to "normal". The total always switches to mode 16 and back to 1. The tall-font
 * line width is read from config. The logo command is empty here; subclasses such as TMT70
 * override it.
 */
package ro.ixsanix.print.printers.epson;

import ro.ixsanix.print.printers.AsciiPrinter;
import ro.prinezo.utils.noarch.Validators;

public class TMU220 extends AsciiPrinter {
    /**
     * Initialised from config before the constructor runs; the constructor only replaces rejected
     * values.
     */
    private String bonFont = config.getString("bonFont", null);
    private String titleFont = config.getString("titleFont", null);

    public TMU220() {
        if (!Validators.correctString(bonFont)) {
            bonFont = "normal";
        }
        if (!Validators.correctString(titleFont)) {
            titleFont = "normal";
        }
    }

    @Override
    protected final String getTitleStartFontSelection() {
        String setFontDuplicate = "";
        // Case-insensitive, and only "tall" emits a sequence; any other title prints with no mode
        // change.
        if (titleFont.equalsIgnoreCase("tall")) {
            setFontDuplicate += (char) 27;
            setFontDuplicate += "!";
            setFontDuplicate += (char) 16;
        }
        return setFontDuplicate;
    }

    @Override
    public String getTitleStopFontSelection() {
        String setFontDuplicate = "";
        if (titleFont.equalsIgnoreCase("tall")) {
            setFontDuplicate += (char) 27;
            setFontDuplicate += "!";
            setFontDuplicate += (char) 1;
        }
        return setFontDuplicate;
    }

    @Override
    protected String getBonStartFontSelection() {
        int tipFont = 0;
        // Unlike the title check, these comparisons are case-sensitive, so "Tall" maps to 0.
        if (bonFont.equals("tall")) {
            tipFont = 16;
        } else if (bonFont.equals("wide")) {
            tipFont = 32;
        } else if (bonFont.equals("double")) {
            tipFont = 48;
        }

        // The sequence is sent even when tipFont is 0, so an unrecognised name still yields ESC !
        // 0 rather than an empty string.
        String setFontDuplicate = "";
        // 0x1b 0x21
        setFontDuplicate += (char) 27;
        setFontDuplicate += "!";
        // tipFont == 0 cand bonFont este "normal"
        setFontDuplicate += (char) tipFont;

        return setFontDuplicate;
    }

    @Override
    protected final String getCharacterTableSelection() {
        // Always selects table 0 and is final, so subclasses cannot change it.
        String setCharacterTable = "";
        setCharacterTable += (char) 27;
        setCharacterTable += "t";
        setCharacterTable += (char) 0;

        return setCharacterTable;
    }

    @Override
    public String getAutocutterSequence() {
        // TMT70 builds its own sequence on top of these four bytes.
        String autocutter = "";
        // autocutter
        autocutter += (char) 29;
        autocutter += "V";
        autocutter += (char) 66;
        autocutter += (char) 0;

        return autocutter;
    }


    @Override
    public String getBonStopFontSelection() {
        // Resets with byte 1 whatever bonFont was, because the start sequence always sends a mode
        // byte.
        String setFontNormal = "";

        // 0x1b 0x21
        setFontNormal += (char) 27;
        setFontNormal += "!";
        setFontNormal += (char) 1;

        return setFontNormal;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getTotalStartFontSelection() {
        // Fixed mode 16 regardless of bonFont; getTotalStopFontSelection undoes it with byte 1.
        String setFontNormal = "";
        // 0x1b 0x21
        setFontNormal += (char) 27;
        setFontNormal += "!";
        setFontNormal += (char) 16;
        return setFontNormal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTotalStopFontSelection() {
        String setFontNormal = "";
        // 0x1b 0x21
        setFontNormal += (char) 27;
        setFontNormal += "!";
        setFontNormal += (char) 1;
        return setFontNormal;
    }

    @Override
    public int getTallFontCharsPerLine() {
        // Falls back to 32 characters when the key is absent.
        return config.getInt("printerEpsonTmu220TallCharsPerLine", 32);
    }

    @Override
    protected String getLogoCommand() {
    	// An empty string means no logo bytes are sent.
    	return "";
    }

}
