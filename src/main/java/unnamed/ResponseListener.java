/*
 * Collects timestamped log lines in an in-memory buffer and echoes them to stdout when
 * echoToConsole is set. Each constructed instance registers its own LogFlushHook, so the buffer is
 * handed to AppLogger at JVM shutdown. Every public method is synchronized on the instance, so
 * text from different threads never interleaves within a line.
 */
package unnamed;

import java.util.Date;

public final class ResponseListener {
  /**
   * Levels used below are debug 6, info 5 and warning 4. With the default of 6 every level is
   * kept; 5 would drop only debug lines.
   */
  private int          maxLevel     = 6;
  
  private boolean      echoToConsole=true;
  StringBuilder     buffer = new StringBuilder();
  int errors=0;
  int warnings=0;
  int instanceId;
  // session (Z) and receipt number of the receipt being printed, saved with its text
  int sessionNo;
  int receiptNo;
  public ResponseListener(int instanceId) {
	  this.instanceId=instanceId;
	 Runtime.getRuntime().addShutdownHook(new        LogFlushHook(this));
  }

  public  synchronized void logError(Object source, Exception ex) {
	  writeError(source.getClass().getName(),ex);
  }
  
  /**
   * Errors skip the maxLevel filter and keep only ex.getMessage(), which may be null, with no
   * stack trace. The console echo ends with an extra blank line.
   */
  private synchronized void writeError(String source, Exception ex) {
	  String line
      = (DateFormats3.underscoreDateTimeFormat.format(new Date()) + " : "
         + source + " : "
         + ex.getMessage());
	  buffer.append(line);
	  buffer.append("\n");
	  if (echoToConsole) {
		  System.out.println(line+"\n");
	  }
  }
  
  // only messages with level <= maxLevel are kept
  private synchronized void writeLog(String source, String text, int level) {
    if (level > maxLevel) {
	return;
    }
    
    String line
      = (DateFormats3.underscoreDateTimeFormat.format(new Date()) + " : "
         + source + " : "
         + text);
    buffer.append(line).append('\n');
    if (echoToConsole) {
	  System.out.println(line);
  }
  }

  public  synchronized void logDebug(Object source, String text) {
    writeLog(source.getClass().getName(), text,
	     6);
  }

  public  synchronized void logInfo(Object source, String text) {
    writeLog(source.getClass().getName(), text,
	     5);
  }

  public  synchronized void logWarning(Object source, String text) {
    writeLog(source.getClass().getName(), text,
	     4);
  }

  /**
   * An alias for info level.
   */
  public  synchronized void log(Object source, String text) {
    logInfo(source, text);
  }

  public  synchronized void logException(Object source, Exception ex) {
    logError(source, ex);
  }
}
