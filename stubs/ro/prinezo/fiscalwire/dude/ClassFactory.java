package ro.prinezo.fiscalwire.dude;

import com4j.ComException;

/**
 * Stand-in for the COM class factory of the Datecs DUDE engine. The engine is a Windows COM
 * component that is not installed here, so creating it always fails, as on a machine without DUDE;
 * the drivers then report that DUDE must be installed.
 */
public final class ClassFactory {

    private static final int REGDB_E_CLASSNOTREG = 0x80040154;

    private ClassFactory() {
    }

    public static ICFD_DUDE createCFD_DUDE() {
        throw new ComException("DUDE engine is not installed", REGDB_E_CLASSNOTREG);
    }
}
