/*
 * Thread that, once started, calls reloadData on the server passed to its constructor, away from
 * the caller's thread.
 */
package unnamed;

import ro.prinezo.android.foodtablet.gsonserver.RealImplDeverFoodGSONServer;

public final class DataReloadThread extends Thread {

	private RealImplDeverFoodGSONServer server = null;

	public DataReloadThread(RealImplDeverFoodGSONServer realImpl) {
		server = realImpl;
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		server.reloadData();
	}

}
