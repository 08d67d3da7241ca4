/*
 * Turns Asterisk manager events into call notifications for the OrderManager singleton. A bridge
 * event reports its first caller id as connected. A hangup event reports its caller number as hung
 * up, but only when hangup handling is enabled. A new-state event reports its connected line
 * number as connected when its caller id name starts with a watched prefix and the channel is in
 * state 6. When verbose, each event's class name and text are logged before any of this happens.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

import org.asteriskjava.manager.ManagerEventListener;
import org.asteriskjava.manager.event.BridgeEvent;
import org.asteriskjava.manager.event.HangupEvent;
import org.asteriskjava.manager.event.ManagerEvent;
import org.asteriskjava.manager.event.NewStateEvent;

public final class AsteriskEventListener implements ManagerEventListener {
  private boolean logEvents;
  private boolean hangupEnabled;
  /**
   * Raw vector whose elements are cast to String and used as caller-id-name prefixes. The loop
   * does not stop at the first match, so a name that matches several prefixes sends one
   * notification per match.
   */
  private Vector  watchedPrefixes;

  public AsteriskEventListener(final boolean verbose, final boolean hangupEnabled, final Vector watchedPrefixes) {
    this.logEvents = verbose;
    this.hangupEnabled = hangupEnabled;
    this.watchedPrefixes = watchedPrefixes;
  }

  public final void onManagerEvent(final ManagerEvent event) {
    final String name = event.getClass().getName();
    final String source = "Asterisk Module";
    if (logEvents) {
      AppLogger.logFine(source, "Received event : classname " + name + " toString : "
          + event.toString());
    }
    
    // The event types are tested one after another rather than with else, so the checks stay
    // independent of each other.
    if( event instanceof BridgeEvent ) {
      final BridgeEvent be = (BridgeEvent) event;
      AppLogger.logFine(this, "BridgeEvent : link = " + be.isLink() + " unlink = " + be.isUnlink() + " callerid1 " + be.getCallerId1() + " callerid2 " + be.getCallerId2()+ " channel1 " + be.getChannel1() + " channel 2 " + be.getChannel2()+ " bridge type " + be.getBridgeType() + " bridgestate " + be.getBridgeState()+ " uniqueid1 " + be.getUniqueId1() + " uniquesid2 " + be.getUniqueId2()  );
      OrderManager.getInstance().onCallConnected(be.getCallerId1());
    }
     
    if (event instanceof HangupEvent) {
      // When hangup handling is disabled, hangup events are dropped without any log entry.
      if (hangupEnabled) {
        final HangupEvent he = (HangupEvent) event;
        OrderManager.getInstance().onCallHangup(he.getCallerIdNum());
      }
    }

    if (event instanceof NewStateEvent) {
      final NewStateEvent pickupEvent = (NewStateEvent) event;
      final String callerIDName = pickupEvent.getCallerIdName();
      // Events with a null caller id name skip prefix matching entirely.
      if( callerIDName != null ) {
        final Iterator it = watchedPrefixes.iterator();
        while(it.hasNext()) {
          final String pref = (String) it.next();
          if( callerIDName.startsWith(pref)) {
            final String connectedLineNumber = pickupEvent.getConnectedLineNum();
            // Only channel state code 6 leads to a connected notification; any other state is
            // logged as a warning and otherwise ignored.
            if (pickupEvent.getChannelState().intValue() == 6) {
              // I can pickup the call
              OrderManager.getInstance().onCallConnected(connectedLineNumber);
            } else {
              AppLogger.logWarning(this, "Wrong State : " + pickupEvent.getChannelStateDesc() + " . Won't pickup call !");
            }
          }
        }
      }  
    }

  }

}
