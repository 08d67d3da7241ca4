/*
 * Wraps one OrderManager reference in a public, reassignable field.
 */
package unnamed;

public final class ServiceHolder {
  public OrderManager service;

  public ServiceHolder(OrderManager serv) {
    service = serv;
  }
}
