/*
 * Holds one HR history entry as plain public fields. One group of fields is filled when a row is
 * read back and the other when a log entry is written.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrTipOperatie;

/**
 * One row of the HR history (hr_history): an operation on an employment contract, with the contract
 * before and after it and the texts filled into the generated document.
 */
public class HrOperationRecord
{
	// as read back from hr_history
	public int                 id;
	public int                 idContractMunca;
	/**
	 * Starts at -1 and stays -1 unless a generated document id is assigned.
	 */
	public int                 idDocumentGenerat = -1;
	public Date                dateadded;
	public HrContractMunca     oldContract;
	public HrContractMunca     newContract;
	public Map<String, Object> fillinTexts;
	public HrTipOperatie       operation;
	public String              documentName;
	public String              addedBy;

	// as written by HrContractManager.insertDocumentLog
	public int                 referenceId = -1;
	public String              comment;
	public Date                operationDate;
	public HrTipOperatie       operationType;
	public HrContractMunca     contract;
	public HrContractMunca     previousContract;
	public int                 contractId;
	public String              userName;

	/**
	 * Prefers operation and falls back to operationType, so a record filled from either side still
	 * names its operation. A missing documentName becomes an empty string, so the result ends in a
	 * space, such as "X ". If both operations are null the text begins with "null".
	 */
	public String toString ()
	{
		return	(operation != null ? operation : operationType) + " " + (documentName != null ? documentName : "");
	}
}
