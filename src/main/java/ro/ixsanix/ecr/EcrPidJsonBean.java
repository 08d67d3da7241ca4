package ro.ixsanix.ecr;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.ProcessInfo;

/**
 * Adds a mode to the inherited ProcessInfo data; the no-argument constructor and getter/setter
 * pair fit bean-style serialization.
 */
public class EcrPidJsonBean extends ProcessInfo implements Serializable, ExportedByXml {

  /** how the register process runs: with its window, or without a screen */
  public enum MODE {
    GUI, HEADLESS
  }

  private MODE mode;

  public EcrPidJsonBean() {
    super();
  }

  public MODE getMode() {
    return mode;
  }

  public void setMode(MODE mode) {
    this.mode = mode;
  }

}
