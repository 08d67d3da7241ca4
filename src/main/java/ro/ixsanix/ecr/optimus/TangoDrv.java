/*
 * Passes the fixed model name "Tango" to the Optimus base.
 */
package ro.ixsanix.ecr.optimus;

/**
 * The Optimus Tango register: the Optimus driver with its files under driver/optimusTango/.
 */
public class TangoDrv extends Generic {

  public TangoDrv() {
    super("Tango");
  }
}
