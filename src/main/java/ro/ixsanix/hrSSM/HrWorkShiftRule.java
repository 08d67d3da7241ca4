/*
 * Holds one work-shift rule and converts it between a slash-separated text form, a Gson JsonObject
 * and text again. buildFromString checks the whole string against the static pattern through
 * checkPattern, splits it on slashes and passes the comma lists to buildWorkWeek and
 * buildWorkShiftStart. toString writes the five- or seven-field layout back, choosing by whether
 * lunchBreakStart is null. getErrors checks that lunch times pair up with shift starts.
 */
package ro.ixsanix.hrSSM;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * {workMinutes}/{restMinutes}(/{breakMinutes})/{workWeek; 1 = monday ; 7 = sunday}/{workShiftStart 00:00..23:59, shift[1], shift[2], ..., shift[n]}/{includeLegalHolidays; YES/NO}(/{lunchBreakStart 00:00..23:59, lunchBreak[1], lunchBreak[2], ..., lunchBreak[n]})
 * breakMinutes and lunchBreakStart are either both present or both missing.
 */
public class HrWorkShiftRule implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames
{
    private int workMinutes;
    private int restMinutes;
    private int breakMinutes;
    private int[] workWeek;
    private boolean includeLegalHolidays;
    private String[] workShiftStart;
    /**
     * Null marks the five-field form; toString and getErrors both branch on it, so setting it
     * switches the text layout to seven fields.
     */
    private String[] lunchBreakStart;

    /**
     * Alternatives in order: minutes/minutes/days/times/YES|NO; the same with a break-minutes
     * field after the rest minutes and a lunch-time list at the end; and an empty alternative that
     * lets an empty string match. Days are single digits 1 to 7 with optional commas, at most
     * seven of them.
     */
    private static final Pattern pattern = Pattern.compile("(([0-9]{1,4}/[0-9]{1,6}/([1-7]{1}[,]{0,1}){1,7}/((0|1|2){1}([0-9]){1}:(0|1|2){1}([0-9]){1}[,]{0,1}){1,}/(YES|NO){1})|([0-9]{1,4}/[0-9]{1,6}/([0-9]{1,4}/){1}([1-7]{1}[,]{0,1}){1,7}/((0|1|2){1}([0-9]){1}:(0|1|2){1}([0-9]){1}[,]{0,1}){1,}/(YES|NO){1}/((0|1|2){1}([0-9]){1}:(0|1|2){1}([0-9]){1}[,]{0,1}){1,})|)");

    /**
     * The assert statements run only when the JVM has assertions enabled, otherwise main does
     * nothing; the last two strings must fail because 480.0 is not digits only.
     */
    public static final void main(String [] args)
    {
        assert checkPattern(pattern, "480/960/1,2,3,4,5/09:00/NO");
        assert checkPattern(pattern, "480/960/1,2,3,4,5/09:00,17:00,01:00/NO");
        assert checkPattern(pattern, "480/960/60/1,2,3,4,5,6,7/09:00,21:00/YES/13:00");
        assert checkPattern(pattern, "480/960/60/1,2,3,4,5,6,7/09:00,21:00/YES/13:00,01:00");
        assert checkPattern(pattern, "480/960/1,2,3,4,5/09:00/NO");
        assert !checkPattern(pattern, "480.0/960/60/1,2,3,4,5/09:00/NO/");
        assert !checkPattern(pattern, "480.0/960/60/1,2,3,4,5/09:00/NO");
    }

    /**
     * Splits the day list on commas and parses each trimmed piece, e.g. "1,2,3,4,5" gives [1, 2,
     * 3, 4, 5]; text from buildFromString has already passed the pattern, so parseInt gets digits
     * there.
     */
    private static int[] buildWorkWeek(String weekSpec)
    {
        int [] result;
        int i = 0;
        String [] elements = weekSpec.split(",");
        result = new int[elements.length];
        for(String element : elements)
        {
            result[i++] = Integer.parseInt(element.trim());
        }
        return result;
    }

    /**
     * Keeps the times as trimmed strings without converting them and also serves the lunch-break
     * list, e.g. "09:00,21:00" gives ["09:00", "21:00"].
     */
    private static String [] buildWorkShiftStart(String shiftsStartSpec)
    {
        String [] elements = shiftsStartSpec.split(",");
        String [] result = new String[elements.length];
        int i = 0;
        for(String element : elements)
        {
            result[i++] = element.trim();
        }
        return result;
    }

    public static HrWorkShiftRule buildFromString(String stringSpec)
    {
        // The length check is what makes an empty string return null, since the pattern's empty
        // alternative would match it; any non-matching string also gives null.
        if (stringSpec != null && stringSpec.length() > 0 && checkPattern(pattern, stringSpec))
        {
            String [] elements = stringSpec.split("/");
            HrWorkShiftRule r = new HrWorkShiftRule();
            r.setWorkMinutes(Integer.parseInt(elements[0]));
            r.setRestMinutes(Integer.parseInt(elements[1]));

            // A matching string splits into five pieces without the break field or seven with it,
            // e.g. "480/960/60/1,2,3,4,5,6,7/09:00,21:00/YES/13:00" gives seven, so index 2 holds
            // break minutes there and the day list otherwise.
            if (elements.length == 5)
            {
                // Without a break field, break minutes become 0 and lunchBreakStart stays null,
                // which later makes toString pick the five-field layout.
                r.setBreakMinutes(0);
                r.setWorkWeek(buildWorkWeek(elements[2]));
                r.setWorkShiftStart(buildWorkShiftStart(elements[3]));
                r.setIncludeLegalHolidays(elements[4].equals("YES"));
            }
            else if (elements.length == 7)
            {
                r.setBreakMinutes(Integer.parseInt(elements[2]));
                r.setWorkWeek(buildWorkWeek(elements[3]));
                r.setWorkShiftStart(buildWorkShiftStart(elements[4]));
                r.setIncludeLegalHolidays(elements[5].equals("YES"));
                r.setLunchBreakStart(buildWorkShiftStart(elements[6]));
            }
            return r;
        }
        return null;
    }

    @Override
    public String toString()
    {
        // Each #{name} is filled by the arg call of the same name below; workWeek and
        // workShiftStart must be non-null or the streams fail.
        String fmatString = "#{workMinutes}/#{restMinutes}/#{breakMinutes}/#{workWeek}/#{workShiftStart}/#{includeLegalHolidays}/#{lunchBreakStart}";
        String sWorkWeek = Arrays.stream(workWeek).mapToObj(num -> Integer.toString(num)).collect(Collectors.joining(","));
        // The short layout drops break minutes too, so a rule parsed from
        // "480/960/1,2,3,4,5/09:00/NO" prints back as that same string.
        if (lunchBreakStart == null)
        {
            fmatString = "#{workMinutes}/#{restMinutes}/#{workWeek}/#{workShiftStart}/#{includeLegalHolidays}";
        }
        return AlephFormatter.str(fmatString).arg("workMinutes", workMinutes).arg("restMinutes", restMinutes).arg("breakMinutes", breakMinutes).arg("workWeek", sWorkWeek)
                .arg("workShiftStart", Arrays.stream(workShiftStart).collect(Collectors.joining(",")))
                .arg("includeLegalHolidays", includeLegalHolidays ? "YES" : "NO").arg("lunchBreakStart", lunchBreakStart != null ? Arrays.stream(lunchBreakStart).collect(Collectors.joining(",")) : "").fmt();
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a prefix.
     */
    private static boolean checkPattern(Pattern pattern, String testValue)
    {
        Matcher m = pattern.matcher(testValue);
        if (m.matches())
        {
            return true;
        }
        return false;
    }

    public int getWorkMinutes() {
        return workMinutes;
    }

    public void setWorkMinutes(int workMinutes) {
        this.workMinutes = workMinutes;
    }

    public int getRestMinutes() {
        return restMinutes;
    }

    public void setRestMinutes(int restMinutes) {
        this.restMinutes = restMinutes;
    }

    public int getBreakMinutes() {
        return breakMinutes;
    }

    public void setBreakMinutes(int breakMinutes) {
        this.breakMinutes = breakMinutes;
    }

    public int[] getWorkWeek() {
        return workWeek;
    }

    public void setWorkWeek(int[] workWeek) {
        this.workWeek = workWeek;
    }

    public boolean isIncludeLegalHolidays() {
        return includeLegalHolidays;
    }

    public void setIncludeLegalHolidays(boolean includeLegalHolidays) {
        this.includeLegalHolidays = includeLegalHolidays;
    }

    public String[] getWorkShiftStart() {
        return workShiftStart;
    }

    public void setWorkShiftStart(String[] workShiftStart) {
        this.workShiftStart = workShiftStart;
    }

    public String[] getLunchBreakStart() {
        return lunchBreakStart;
    }

    public void setLunchBreakStart(String [] shiftsStart) {
        this.lunchBreakStart = shiftsStart;
    }

    /**
     * Returns a message when both lists exist and their lengths differ, e.g. two shift starts with
     * one lunch time; null means no error.
     */
    public String getErrors()
    {
        if (this.lunchBreakStart != null && this.lunchBreakStart.length != this.workShiftStart.length)
        {
            return "Pauzele de masa nu corespund turelor !";
        }
        return null;
    }

    /**
     * workMinutes, restMinutes, breakMinutes and includeLegalHolidays must be present, and
     * workWeek and workShiftStart must be JSON arrays; otherwise an exception is thrown rather
     * than null returned.
     */
    public static HrWorkShiftRule buildFromJsonObject(JsonObject jObject)
    {
        int workMinutes = jObject.get("workMinutes").getAsInt();
        int restMinutes = jObject.get("restMinutes").getAsInt();
        int breakMinutes = jObject.get("breakMinutes").getAsInt();
        boolean includeLegalHolidays = jObject.get("includeLegalHolidays").getAsBoolean();

        JsonArray jArray = (JsonArray)jObject.get("workWeek");
        int [] workWeek = new int[jArray.size()];
        for(int count = 0; count < workWeek.length; count++)
        {
            workWeek[count] = jArray.get(count).getAsInt();
        }

        jArray = (JsonArray)jObject.get("workShiftStart");
        String [] workShiftStart = new String[jArray.size()];
        for(int count = 0; count < workShiftStart.length; count++)
        {
            workShiftStart[count] = jArray.get(count).getAsString();
        }

        // Absent leaves lunchBreakStart null (short text layout), an array is copied element by
        // element, and any other value becomes a one-element array, e.g. "13:00" gives ["13:00"].
        JsonElement element = jObject.get("lunchBreakStart");
        String [] lunchBreakStart = null;
        if (element instanceof JsonArray)
        {
            jArray = (JsonArray)element;
            lunchBreakStart = new String[jArray.size()];
            for(int count = 0; count < lunchBreakStart.length; count++)
            {
                lunchBreakStart[count] = jArray.get(count).getAsString();
            }
        } else if (element != null)
        {
            lunchBreakStart = new String [] {element.getAsString()};
        }

        HrWorkShiftRule r = new HrWorkShiftRule();
        r.setWorkMinutes(workMinutes);
        r.setRestMinutes(restMinutes);
        r.setBreakMinutes(breakMinutes);
        r.setIncludeLegalHolidays(includeLegalHolidays);
        r.setWorkWeek(workWeek);
        r.setWorkShiftStart(workShiftStart);
        r.setLunchBreakStart(lunchBreakStart);
        return r;
    }

}
