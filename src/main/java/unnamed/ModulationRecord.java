/*
 * Holds one contract modulation: its type, start and end dates, a number and a description.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.hrSSM.HrContractMuncaModulationType;

public final class ModulationRecord {
  public HrContractMuncaModulationType type;
  public Date                          startDate;
  public Date                          endDate;
  public int                           number;
  public String                        description;
}
