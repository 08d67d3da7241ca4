/*
 * Starts a new TitleUpdaterThread each time loadRows runs. getRows offers an empty collection.
 */
package ro.ixsanix.restaurant.modules.titlebar;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.TitleUpdaterThread;

/**
 * Starts the thread that updates the window title.
 * 
 */
public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return new Vector();
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    TitleUpdaterThread titleUpdaterThread = new TitleUpdaterThread();
    // Each call starts a separate thread, so loading twice runs two updaters.
    titleUpdaterThread.start();
  }

}
