package ro.ixsanix.ecr;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.ProcessInfo;

/**
 * Adds a mode to the inherited ProcessInfo data; the no-argument constructor and getter/setter
 * pair fit bean-style serialization.
 */
public class EcrPidJsonBean extends ProcessInfo implements Serializable, ExportedByXml {

  private EcrPidJsonBean$MODE mode;

  public EcrPidJsonBean() {
    super();
  }

  public EcrPidJsonBean$MODE getMode() {
    return mode;
  }

  public void setMode(EcrPidJsonBean$MODE mode) {
    this.mode = mode;
  }

}
