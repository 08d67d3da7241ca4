/*
 * Callback contract that receives an EventMessage through onEvent.
 */
package unnamed;

public interface EventListener {
    void onEvent(EventMessage event);
}
