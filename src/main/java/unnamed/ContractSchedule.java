/*
 * Answers two lookups per date: the contract in force, as the latest entry keyed at or before the
 * date, and that day's interval type.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

/**
 * Resolves a date into a contract and the interval type of that day
 */
final class ContractSchedule implements WorkDateResolver {

    private TreeMap contractsByDate;
    private Map<Date, HrPontajIntervalType> dayTypesByDate;


    ContractSchedule(TreeMap contracts, Map<Date,HrPontajIntervalType> dayTypesByDate) {

        this.contractsByDate = contracts;
        this.dayTypesByDate = dayTypesByDate;
    }


    @Override
    public final HrContractMunca getContract (Date d) {

        // A date earlier than every key gives null.
        Map.Entry<Date, HrContractMunca> entry = contractsByDate.floorEntry(d);
        if (entry != null) {
            return entry.getValue();
        } else {
            return null;
        }
    }

    @Override
    public final HrPontajIntervalType getIntervalType (Date d) {

        // Times within a day must be dropped, because the day-type map is keyed by start of day.
        d = LoggerFactory$1.getStartOfDay(d);

        return dayTypesByDate.get(d);
    }
}
