/*
 * Keeps one running instance of an application per machine by means of a JSON PID file in the temp
 * directory. checkSingleInstance reads the file and asks the OS whether the recorded process is
 * alive: kill -0 on Linux and Mac, a tasklist scan on Windows. Depending on the result and on
 * ProcessStatus.enabled, it leaves that process alone, kills it, or replaces the file. Each write
 * stores this JVM's PID from getCurrentPid and arranges for the file to be deleted at exit.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PidFileUtil {
    /**
     * First parses the RuntimeMXBean name, commonly of the form "4321@host", which gives 4321. If
     * that fails, it reads the bean's private jvm field and calls its getProcessId by reflection.
     * Returns -1 when both fail, and that -1 is then written to the file.
     */
    private static int getCurrentPid() {
        try {
            String name = ManagementFactory.getRuntimeMXBean().getName();
            if (name.contains("@")) {
                int pid = Integer.parseInt(name.split("@")[0]);
                AppLogger.logInfo(PidFileUtil.class, "Java Process PID is " + pid);
                return pid;
            }
            // Throwing here sends a name without @ to the same reflection fallback as a number
            // that fails to parse.
            throw new Exception("Cannot find pid from string: " + name);
        } catch (Exception e) {
            AppLogger.logWarning(PidFileUtil.class, "Retrieving Java Process PID failed with first method, trying second ...");

            try {
                RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
                Field jvm = runtime.getClass().getDeclaredField("jvm");
                jvm.setAccessible(true);
                Object mgmt = jvm.get(runtime);
                Method pid_method = mgmt.getClass().getDeclaredMethod("getProcessId");
                pid_method.setAccessible(true);
                int pid = ((Integer)pid_method.invoke(mgmt)).intValue();
                AppLogger.logInfo(PidFileUtil.class, "Java Process iD is " + pid);
                return pid;
            } catch (Exception ex) {
                return -1;
            }
        }
    }

    /**
     * Returns true as soon as kill -9 is started; it neither waits for the command nor checks its
     * exit status. Only an IOException from exec gives false.
     */
    private static boolean killProcessUnix(int pid) {
        Process terminator = null;

        try {
            terminator = Runtime.getRuntime().exec("kill -9 " + pid);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (terminator == null) {
            AppLogger.logWarning(PidFileUtil.class, "Could not kill the process with the id=" + pid);
            System.err.println("Could not kill the process with the id=" + pid);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Windows counterpart of killProcessUnix, using taskkill /F /PID. The same rule holds: true
     * means the command was started.
     */
    private static boolean killProcessWindows(int pid) {
        Process terminator = null;

        try {
            terminator = Runtime.getRuntime().exec("taskkill /F /PID " + pid);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (terminator == null) {
            AppLogger.logWarning(PidFileUtil.class, "Could not kill the process with the id=" + pid);
            System.err.println("Could not kill the process with the id=" + pid);
            return false;
        } else {
            return true;
        }
    }

    /**
     * kill -0 delivers no signal and only tests whether the PID can be signalled; exit status 0
     * counts as running. Any failure counts as not running, which lets the caller replace the
     * file.
     */
    private static boolean isProcessRunningOnUnix2(int pid) {
        try {
            Process witness = Runtime.getRuntime().exec(new String[]{"kill", "-0", String.valueOf(pid)});
            witness.waitFor();
            boolean isRunning = witness.exitValue() == 0;
            AppLogger.logInfo(PidFileUtil.class, "isProcessRunningOnUnix(" + pid + ") returned " + witness.exitValue() + ", process running = " + isRunning);
            return isRunning;
        } catch (Exception e) {
            AppLogger.logWarning(PidFileUtil.class, "Cannot retrieve status of PID " + pid + ". Assuming that the process not running.");
            return false;
        }
    }

    /**
     * Scans the tasklist output for a line containing the PID as text. When names are given, that
     * line must also contain one of them, compared case-insensitively; without names any such line
     * counts. The scan stops at the first hit. Any Throwable counts as not running.
     */
    private static boolean isProcessRunningOnWindows2(int pid, String... processNames) {
        try {
            InputStream is = NumberParser.runCommandStream(null, "tasklist");
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(is));

            boolean isRunning = false;
            String line;
            while ((line = reader.readLine()) != null) {
                if(line.contains(String.valueOf(pid))) {
                    if(processNames != null && processNames.length > 0) {

                    	for(int i = 0; i < processNames.length && !isRunning; ++i) {
                    		String proc = processNames[i];
                    		if(line.trim().toLowerCase().contains(proc.toLowerCase())) {
                    			System.out.println("PROCESS/PID " + proc + "/" + pid + " found running : Line from tasklist : " + line );
                    			isRunning = true;
                    		}
                        }
                    } else {
                    	System.out.println("PID " + pid + " found running : Line from tasklist : " + line );
                        isRunning = true;
                    }
                    if (isRunning) {
                        break;
                    }
                }
            }

            // line holds the matching row after a break, or null when the output ended without a
            // hit.
            String message = "isProcessRunningOnWindows(" + pid + ") returned " + line + ", process running = " + isRunning;
            AppLogger.logInfo(PidFileUtil.class, message);
            return isRunning;
        } catch (Throwable t) {
        	t.printStackTrace();
            AppLogger.logWarning(PidFileUtil.class, "Cannot retrieve status of PID " + pid + "; assuming process not running.");
            return false;
        }
    }

    /**
     * Asks for the file's removal at exit twice, through deleteOnExit and through a
     * PidFileDeleteHook. An IOException from the writer is only printed. A failure in
     * createNewFile, or any other Throwable, is rethrown unchecked through Lombok.sneakyThrow.
     */
    private static void writePidFile(String pidFilePath,String jsonStatComunicare) {
        File file = new File(pidFilePath);

        try {
            file.createNewFile();
        	try (FileWriter fileWriter = new FileWriter(pidFilePath))
        	{
				AppLogger.logInfo(PidFileUtil.class, "Writing PID file " + pidFilePath + " content : " + jsonStatComunicare );
				fileWriter.write(jsonStatComunicare);
        		fileWriter.close();
        		file.deleteOnExit();
				Runtime.getRuntime().addShutdownHook(new PidFileDeleteHook(file));

        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        } catch (Throwable t) {
            throw lombok.Lombok.sneakyThrow(t);
        }

    }

    /**
     * An absent file means this PID is written. A dead recorded PID means the file is replaced
     * with this PID. A running PID is left alone when processStatus.enabled. Otherwise it is
     * killed, and the app exits if the kill cannot be launched.
     */
    public static void checkSingleInstance(String appName,ProcessStatus processStatus) throws IOException {
		// For appName "pos" the path is <temp>/pos_pid.json, so each app name has its own file.
		String homeDir = FileHelper.getTempDir();
        String fileName=appName+"_pid.json";
        String pidFilePath = homeDir + File.separator + fileName ;
        File file = new File(pidFilePath);
		if (file.exists()) {
	        file.setReadable(true);
	        String content = FileHelper.readFile(file.getAbsolutePath());
	        // Blank content skips everything and leaves the file as it is.
	        if (StringUtils.hasText(content)) {
		        Gson gson = new GsonBuilder().create();
		        ProcessInfo processInfo = gson.fromJson(content, ProcessInfo.class);
		        AppLogger.logFine(PidFileUtil.class, "Existing PID from file " + file.getAbsolutePath() + " for appname " +appName+ " is " + processInfo.toString());
		        Integer pid = processInfo.getProcessId();

		        // Only a positive recorded PID is checked. A value of 0 or -1, as written when
		        // getCurrentPid fails, skips both the check and the rewrite.
		        if (pid > 0) {
		            // On Windows the tasklist row must also contain this name to count as running;
		            // the Unix check uses only the PID.
		            String processNames[]={"dever"};
		            int processId = pid.intValue();

		            boolean isRunning;
		            OperatingSystem os = NumberParser.getOperatingSystem();
		            switch(os) {
	                case LINUX:
	                    AppLogger.logInfo("PidFileUtil","Detected UNIX OS");
	                    isRunning = isProcessRunningOnUnix2(processId);
	                    break;
	                case MAC:
	                    AppLogger.logInfo("PidFileUtil","Detected MAC OS");
	                    isRunning = isProcessRunningOnUnix2(processId);
	                    break;
	                case WINDOWS:
	                    AppLogger.logInfo("PidFileUtil","Detected WINDOWS OS");
	                    isRunning = isProcessRunningOnWindows2(processId,processNames);
	                    break;
	                // An OS outside these three cases counts as not running, so the file is simply
	                // rewritten.
	                default:
	                    isRunning = false;
	                    break;
		            }

		            AppLogger.logFine(PidFileUtil.class,"Is Process "  + pid + " running : " + isRunning );
		            // With enabled true, the other process keeps running and the file keeps its
		            // PID.
		            if (isRunning) {
		            	if(!processStatus.enabled) {
		                    boolean isKilled = false;
		                    int pidToKill = processInfo.getProcessId();

		                    // The OS is looked up again. An unknown OS leaves isKilled false and
		                    // leads to the error path.
		                    os = NumberParser.getOperatingSystem();
		                    AppLogger.logFine(PidFileUtil.class, "Detected OS " + os);

		                    switch(os) {
		                    case LINUX:
		                        isKilled = killProcessUnix(pidToKill);
		                        break;
		                    case MAC:
		                    	isKilled = killProcessUnix(pidToKill);
		                        break;
		                    case WINDOWS:
		                        isKilled = killProcessWindows(pidToKill);
		                        break;
		                    default:
		                    	isKilled = false;
		                        break;
		                    }
		                    // If the kill could not be started, the user is shown the PID to close
		                    // by hand and NumberParser.exit is called. The delete and rewrite
		                    // below run only if that call returns.
		                    if(!isKilled) {
		                    	LoggerFactory$1.errorDialog(null, "Masina mai ruleaza o instanta a aplicatiei! Inchideti manual procesul "+pid+" !!",InterfaceStrings.nuPotContinua);
		                    	NumberParser.exit();
		                    }
		                    file.delete();
		                    writePidFile(pidFilePath, ProcessStatus.buildProcessJson(getCurrentPid()));
		            	}
		            } else {
		                // The recorded process is not running, so its file is replaced with one
		                // holding this JVM's PID.
		                file.delete();
		                String jsonStatComunicare = ProcessStatus.buildProcessJson(getCurrentPid());
		                writePidFile(pidFilePath,jsonStatComunicare);
		            }
		        }
	        }
		} else {
            // With no file yet, this run writes the first one.
            String jsonStatComunicare = ProcessStatus.buildProcessJson(getCurrentPid());
            writePidFile(pidFilePath,jsonStatComunicare);
		}
    }
}
