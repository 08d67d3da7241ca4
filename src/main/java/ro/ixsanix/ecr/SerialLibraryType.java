/*
 * Lists the serial port library choices, each pairing a PortLibrary with a DTR flag; only
 * RxTx_ForceDTR sets forceDtr to true.
 */
package ro.ixsanix.ecr;

import java.io.Serializable;

import unnamed.PortLibrary;

/**
 * library comm used for serial port libraries
 *
 */
public enum SerialLibraryType implements Serializable {

  PureJava(PortLibrary.PURE_JAVA, false), RxTx_ForceDTR(PortLibrary.RXTX, true), RxTx(PortLibrary.RXTX,
      false), DuDe(PortLibrary.DUDE, false);

  public PortLibrary library;
  public boolean forceDtr;

  private SerialLibraryType(PortLibrary library, boolean forceDtr) {
    this.library = library;
    this.forceDtr = forceDtr;
  }
}
