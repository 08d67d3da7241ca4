/*
 * Describes a work schedule as an ordered cycle of HrWorkShiftRuleNEWCycleItem entries plus three
 * boolean flags, stored and restored as JSON through Gson. buildFromJson reads a rule from a
 * string or a file, and toString writes it back as pretty-printed JSON. equals and hashCode cover
 * all four fields so a round trip can be checked, as testRule does for the rules built in main.
 * nextItemInCycle walks the list in order and wraps from the last entry back to the first, so list
 * order is rotation order.
 */
package ro.ixsanix.hrSSM;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class HrWorkShiftRuleNEW implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames
{
    /**
     * nextItemInCycle follows this order. It starts as an empty list so addCycleItem works on a
     * new instance; getCycleItems returns this same list, so changes made through it alter the
     * rule and its equality.
     */
    private List<HrWorkShiftRuleNEWCycleItem> cycleItems = new ArrayList<>();
    private boolean sarbatoriLegale;
    private boolean sambata;
    private boolean duminica;

    /**
     * No check is made, so an item equal to an existing one can be added; nextItemInCycle then
     * always stops at the first of the equal entries.
     */
    public void addCycleItem(HrWorkShiftRuleNEWCycleItem item)
    {
        this.cycleItems.add(item);
    }

    public List<HrWorkShiftRuleNEWCycleItem> getCycleItems() {
        return cycleItems;
    }

    public boolean isSarbatoriLegale() {
        return sarbatoriLegale;
    }

    public void setSarbatoriLegale(boolean sarbatoriLegale) {
        this.sarbatoriLegale = sarbatoriLegale;
    }

    public boolean isSambata() {
        return sambata;
    }

    public void setSambata(boolean sambata) {
        this.sambata = sambata;
    }

    public boolean isDuminica() {
        return duminica;
    }

    public void setDuminica(boolean duminica) {
        this.duminica = duminica;
    }

    /**
     * Builds four rules and asserts that each survives a JSON round trip; with assertions disabled
     * the testRule calls are not evaluated at all, so nothing is printed.
     */
    public static final void main(String [] args)
    {
        // First rule: seven WORK items with weekdayIndication 1 to 7, each starting 07:30 for 480
        // minutes with a 60-minute break at 12:00.
        HrWorkShiftRuleNEW rule1 = new HrWorkShiftRuleNEW();
        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 1;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Luni";
            rule1.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 2;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Marti";
            rule1.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 3;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Miercuri";
            rule1.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 4;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Joi";
            rule1.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 5;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Vineri";
            rule1.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 6;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Sambata";
            rule1.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 480;
            ruleItem.weekdayIndication = 7;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Duminica";
            rule1.addCycleItem(ruleItem);
        }
        rule1.sarbatoriLegale = false;
        rule1.sambata = true;
        rule1.duminica = true;

        // Second rule sets no weekdayIndication: two 660-minute WORK items starting 07:30 and
        // 19:30, the latter running to 06:30 the next day, then a 1440-minute REST_WHOLE_DAY item,
        // visited in that order by nextItemInCycle.
        HrWorkShiftRuleNEW rule2 = new HrWorkShiftRuleNEW();
        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 660;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Program zi";
            rule2.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "19:30";
            ruleItem.mainIntervalMinutes = 660;
            ruleItem.breakStart = "23:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Program noapte";
            rule2.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "00:00";
            ruleItem.mainIntervalMinutes = 1440;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.REST_WHOLE_DAY;
            ruleItem.name = "Liber";
            rule2.addCycleItem(ruleItem);
        }
        rule2.sarbatoriLegale = true;
        rule2.sambata = true;
        rule2.duminica = true;

        // Third rule: two working items then two whole-day rest items, a four-entry cycle.
        HrWorkShiftRuleNEW rule3 = new HrWorkShiftRuleNEW();
        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 660;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Zi Lucru 1";
            rule3.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 660;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Zi Lucru 2";
            rule3.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "00:00";
            ruleItem.mainIntervalMinutes = 1440;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.REST_WHOLE_DAY;
            ruleItem.name = "Zi odihna 1";
            rule3.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "00:00";
            ruleItem.mainIntervalMinutes = 1440;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.REST_WHOLE_DAY;
            ruleItem.name = "Zi odihna 2";
            rule3.addCycleItem(ruleItem);
        }
        rule3.sarbatoriLegale = true;
        rule3.sambata = true;
        rule3.duminica = true;

        // Same as the second rule but with 720-minute work items; 07:30 plus 720 minutes ends at
        // 19:30, exactly where the next item starts.
        HrWorkShiftRuleNEW rule4 = new HrWorkShiftRuleNEW();
        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "07:30";
            ruleItem.mainIntervalMinutes = 720;
            ruleItem.breakStart = "12:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Program zi";
            rule4.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "19:30";
            ruleItem.mainIntervalMinutes = 720;
            ruleItem.breakStart = "23:00";
            ruleItem.breakIntervalMinutes = 60;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.WORK;
            ruleItem.name = "Program noapte";
            rule4.addCycleItem(ruleItem);
        }

        {
            HrWorkShiftRuleNEWCycleItem ruleItem = new HrWorkShiftRuleNEWCycleItem();
            ruleItem.workStart = "00:00";
            ruleItem.mainIntervalMinutes = 1440;
            ruleItem.cycleType = HrWorkShiftRuleNEWCycleItem.CYCLE_TYPE.REST_WHOLE_DAY;
            ruleItem.name = "Liber";
            rule4.addCycleItem(ruleItem);
        }
        rule4.sarbatoriLegale = true;
        rule4.sambata = true;
        rule4.duminica = true;

        // Pretty printing only changes whitespace; testRule parses the output back with this same
        // Gson.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        assert (testRule(rule1, gson));
        assert (testRule(rule2, gson));
        assert (testRule(rule3, gson));
        assert (testRule(rule4, gson));
    }

    /**
     * Gson writes every non-static, non-transient field, cycle items included, so this text is
     * what buildFromJson(String) reads back.
     */
    @Override
    public String toString()
    {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    /**
     * Serialises, prints, parses back and compares with equals; the result is true only if the
     * item class's equals also accepts the re-read items, since list equality delegates to it.
     */
    private static boolean testRule(HrWorkShiftRuleNEW rule, Gson gson)
    {
        String json = gson.toJson(rule);
        System.out.println("Rule : " + json);
        HrWorkShiftRuleNEW toReRule = gson.fromJson(json, HrWorkShiftRuleNEW.class);
        return  toReRule.equals(rule);
    }

    /**
     * Prints the stack trace and the input, then returns null, when the text is not valid JSON for
     * this class; other exceptions are not caught.
     */
    public static HrWorkShiftRuleNEW buildFromJson(String json)
    {
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(json, HrWorkShiftRuleNEW.class);
        } catch(JsonSyntaxException jsyntaxEx){
            jsyntaxEx.printStackTrace();
            System.out.println("Json : " + json);
            return null;
        }
    }

    /**
     * FileNotFoundException from opening the file reaches the caller; a JsonSyntaxException gives
     * null after printing the file's absolute path.
     */
    public static HrWorkShiftRuleNEW buildFromJson(File file) throws FileNotFoundException
    {
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(new FileReader(file), HrWorkShiftRuleNEW.class);
        } catch(JsonSyntaxException jsyntaxEx){
            jsyntaxEx.printStackTrace();
            System.out.println("Invalid file structure for file " + file.getAbsolutePath());
            return null;
        }
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a base instance; then
     * compares the three flags and the item lists, where list equality means same size and
     * pairwise equal items in the same order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        HrWorkShiftRuleNEW rule = (HrWorkShiftRuleNEW) obj;
        boolean comparisText = sarbatoriLegale == rule.sarbatoriLegale;
        boolean comparisInt = sambata == rule.sambata;
        boolean res4 = Objects.equals(cycleItems, rule.cycleItems);
        if (!comparisText || !comparisInt || !res4 || duminica != rule.duminica)
            return false;

        return true;
    }

    /**
     * Built from the same four fields that equals compares, so equal rules get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cycleItems, sarbatoriLegale, sambata, duminica);
    }

    // Returns the item following current, wrapping to the first one; null if current is not in the cycle.
    public HrWorkShiftRuleNEWCycleItem nextItemInCycle(HrWorkShiftRuleNEWCycleItem current)
    {
        // isFirst lets the loop remember the first element while still searching, so wrapping
        // around needs no second pass.
        boolean isFirst = true;
        HrWorkShiftRuleNEWCycleItem ruleItemFirst = null;
        HrWorkShiftRuleNEWCycleItem ruleItemNext = null;
        HrWorkShiftRuleNEWCycleItem reference = current;

        // A null list gives a null result, as does an empty one.
        if (cycleItems != null)
        {
            Iterator<HrWorkShiftRuleNEWCycleItem> iterator = this.cycleItems.iterator();
            while (iterator.hasNext())
            {
                HrWorkShiftRuleNEWCycleItem item = iterator.next();
                if (isFirst) {
                    ruleItemFirst = item;
                    isFirst = false;
                }

                // Matches by the item's equals rather than identity and stops at the first match;
                // a null current matches a null entry. With items A, B, C: current B returns C and
                // current C returns A; with only A, current A returns A itself.
                if (Objects.equals(item, reference))
                {
                    if (iterator.hasNext())
                    {
                        ruleItemNext = iterator.next();
                    }
                    else
                    {
                        ruleItemNext = ruleItemFirst;
                    }
                    break;
                }
            }
        }
        // Logs every lookup to standard output, misses included, which print null.
        System.out.println("Next element for current " + current + " is " + ruleItemNext);
        return ruleItemNext;
    }
}
