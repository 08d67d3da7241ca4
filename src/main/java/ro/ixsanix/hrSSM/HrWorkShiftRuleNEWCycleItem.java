/*
 * Holds one step of a work shift cycle as a serializable bean: a cycle kind, work and break start
 * times kept as strings, break and main interval lengths in minutes, an optional weekday
 * indication and a name. Equality and hashing cover all seven fields, so two items match only when
 * every field matches, and toString gives a short label made of the name and the work start.
 */
package ro.ixsanix.hrSSM;

import java.io.Serializable;
import java.util.Objects;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class HrWorkShiftRuleNEWCycleItem implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames {
    CYCLE_TYPE cycleType;
    /**
     * Both start values are stored exactly as given: nothing in this class parses or checks their
     * format, and either may be null.
     */
    String workStart,breakStart;
    int breakIntervalMinutes, mainIntervalMinutes;
    /**
     * Unlike the two int minute fields, this may be null, meaning no weekday is set; equals and
     * hashCode handle that null through Objects.
     */
    Integer weekdayIndication;
    String name;

    public CYCLE_TYPE getCycleType() {
        return cycleType;
    }

    public void setCycleType(CYCLE_TYPE cycleType) {
        this.cycleType = cycleType;
    }

    public String getWorkStart() {
        return workStart;
    }

    public void setWorkStart(String workStart) {
        this.workStart = workStart;
    }

    public String getBreakStart() {
        return breakStart;
    }

    public void setBreakStart(String breakStart) {
        this.breakStart = breakStart;
    }

    public int getBreakIntervalMinutes() {
        return breakIntervalMinutes;
    }

    public void setBreakIntervalMinutes(int breakIntervalMinutes) {
        this.breakIntervalMinutes = breakIntervalMinutes;
    }

    public int getMainIntervalMinutes() {
        return mainIntervalMinutes;
    }

    public void setMainIntervalMinutes(int mainIntervalMinutes) {
        this.mainIntervalMinutes = mainIntervalMinutes;
    }

    public Integer getWeekdayIndication() {
        return weekdayIndication;
    }

    public void setWeekdayIndication(Integer weekdayIndication) {
        this.weekdayIndication = weekdayIndication;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HrWorkShiftRuleNEWCycleItem that = (HrWorkShiftRuleNEWCycleItem) o;
        // The minute fields are compared with ==, the enum by identity, and the nullable fields
        // with Objects.equals, so null matches null. The same seven fields feed hashCode below,
        // which keeps the hashes of equal items equal.
        return breakIntervalMinutes == that.breakIntervalMinutes && mainIntervalMinutes == that.mainIntervalMinutes && cycleType == that.cycleType && Objects.equals(workStart, that.workStart) && Objects.equals(name, that.name) && Objects.equals(breakStart, that.breakStart) && Objects.equals(weekdayIndication, that.weekdayIndication);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cycleType, workStart, breakStart, breakIntervalMinutes, mainIntervalMinutes, weekdayIndication, name);
    }

    @Override
    public String toString() {
        // A null name or work start prints as the text null, because string concatenation converts
        // null that way.
        return name + " (De la " + workStart + ")";
    }

    /**
     * Only two kinds exist; an item of kind REST_WHOLE_DAY still carries its time and interval
     * fields, and nothing here clears or checks them.
     */
    public enum CYCLE_TYPE {
        WORK,
        REST_WHOLE_DAY
    }
}
