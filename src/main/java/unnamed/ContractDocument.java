/*
 * Holds the data for one contract document in public, mutable fields with no behaviour of its own;
 * the report model and the download listener read these fields directly.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrTipOperatie;

public final class ContractDocument {
  public int                 status;
  public int                 copies;
  public HrContractMunca     sourceContract;
  public HrContractMunca     contract;
  public HrTipOperatie       operation;
  public Date                date;
  public String              details;
  public String              documentName;
  public Map<String, String> values;
  public int                 documentId;
}
