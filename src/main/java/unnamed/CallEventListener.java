/*
 * Callback contract for connected and hung-up calls, each keyed by a caller id string.
 */
package unnamed;

public interface CallEventListener {
  public void onCallConnected(String callerId);

  public void onCallHangup(String callerId);
}
