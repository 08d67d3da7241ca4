/*
 * Callback that receives a start notice and integer progress updates.
 */
package unnamed;

public interface ReceiptListener {

	void onStart();
	void onProgress( int progress );
}
