/*
 * Callback that receives a thrown exception and a string naming its source.
 */
package unnamed;

public interface ErrorHandler {
	public void onError(Throwable exception, String source);
}
