/*
 * Holds a named, coded place with an id, latitude and longitude.
 */
package unnamed;

/**
 * Geographical position
 *
 */
public final class Location {
  public String name;
  public String code;
  public int id;
  public double latitude;
  public double longitude;

}
