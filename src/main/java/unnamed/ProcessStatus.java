/*
 * Holds an enabled flag and builds JSON for a ProcessInfo. The JSON carries the given id and the
 * call's current time, formatted with underscoreMillisFormat.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public final class ProcessStatus {
    public boolean enabled;
    
    public static String buildProcessJson(int id) {
        // build process json
        ProcessInfo pi = new ProcessInfo();
        pi.setProcessId(id);
        pi.setStartedAt(DateFormats3.underscoreMillisFormat.format(new Date()));
        // Gson serializes the ProcessInfo's fields into the returned string.
        Gson gson = new GsonBuilder().create();
        String pr = gson.toJson(pi);
        
        return pr;
    }
    
    public ProcessStatus(boolean e) {
        this.enabled = e;
    }
}
