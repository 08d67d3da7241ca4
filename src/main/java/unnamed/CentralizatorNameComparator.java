package unnamed;

import java.util.Comparator;

/**
 * This comparator sort records from a centralizator by their name,
 * ignoring case
 */
public final class CentralizatorNameComparator implements Comparator {
  @Override
  public int compare(Object one, Object two) {
    CentralizatorRow clientOne = (CentralizatorRow) one;
    CentralizatorRow clientTwo = (CentralizatorRow) two;
    return clientOne.name.compareToIgnoreCase(clientTwo.name);
  }
}
