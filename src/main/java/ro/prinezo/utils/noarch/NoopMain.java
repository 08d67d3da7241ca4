/*
 * Entry point that only writes to noop.log: the start time and argument count, each argument with
 * its index, and the exit time, then calls StringUtils.shutdown.
 */
package ro.prinezo.utils.noarch;

import java.util.Date;

import unnamed.AppLogger;
import unnamed.StringUtils;

public class NoopMain {


    public static final void main(String[] args) {
        // Opened first, because every logFine call below writes to this log.
        AppLogger.open(6, "noop.log");

        StringBuilder infoParams = new StringBuilder();
        infoParams.append("Starting at ").append(new Date().toString()).append(" with params (").append(args.length).append("): ");
        AppLogger.logFine(NoopMain.class.getName(), infoParams.toString());

        for(int i=0;i<args.length;i++) {
            AppLogger.logFine(NoopMain.class.getName(), i + " = \"" + args[i] + "\" , ");
        }
        AppLogger.logFine(NoopMain.class.getName(), "Exiting at " + new Date().toString());
        StringUtils.shutdown();
    }

}
