/*
 * Line handler that logs each received line at fine level, but only when it was built as verbose;
 * otherwise it does nothing.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.asterisksimpleeventreader.Module;

public final class LineLogger implements LineHandler {
  private boolean verbose;
  public LineLogger( final boolean verbose ) {
    this.verbose = verbose;
  }
  
  public final void onLine(final String line) {
    if( verbose ) {
    AppLogger.logFine(Module.class.getName(), "Line : " + line );
    }
  }
}
