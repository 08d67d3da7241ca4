/*
 * Plain data holder for one modulation period, filled field by field by whoever reads the row.
 * toString joins the type and the two dates with a space and a dash.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.hrSSM.HrContractMuncaModulationType;

/**
 * One row of hr_contracte_munca_modulations: a leave or absence of a contract, from begin to end,
 * both inclusive.
 */
public final class ModulationPeriod {
    /**
     * id is the row's key; contractId links the period to its contract.
     */
    public int                           id;
    public int                           contractId;
    public HrContractMuncaModulationType type;
    public String                        details;
    public Date                          begin;
    public Date                          end;

    @Override
    public String toString() {
        return type + " " + begin + " - " + end;
    }
}
