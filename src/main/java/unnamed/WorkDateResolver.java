/*
 * Looks up, for a given date, the HrContractMunca and the HrPontajIntervalType that apply.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

public interface WorkDateResolver
{
    public abstract HrContractMunca    getContract(Date date);

    public abstract HrPontajIntervalType getIntervalType(Date date);
}
