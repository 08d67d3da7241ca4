/*
 * Declares a cache of values addressed by entity class and id, including id changes and per-class
 * clearing.
 */
package unnamed;

public interface EntityCache
{
  public <T> void registerClass(Class<T> clazz);
  public <T, ID> T get(Class<T> clazz, ID id);
  public <T, ID> void put(Class<T> clazz, ID id, T value);
  public <T, ID> void remove(Class<T> clazz, ID id);
  public <T, ID> T updateId(Class<T> clazz, ID id, ID newId);
  public <T> void clear(Class<T> clazz);
}
