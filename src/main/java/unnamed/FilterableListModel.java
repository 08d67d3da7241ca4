/*
 * Serves a Swing list or combo box a view of a fixed item list narrowed by a TextFilter. setItems
 * numbers the items from 0 in list order. applyFilter tests the items against the filter, starting
 * from the set stored for one character fewer, and stores the accepted indexes under the length of
 * the given text, recording that length in lastCharPositions. getSize and getElementAt read the
 * set for lastCharPositions and sort its indexes so the view keeps the original order. The filter
 * field is set from outside this class, and when it is null every item is accepted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Acest tip de lista filtreaza componentele cu text care incepe
 * sau contine textul dat
 */
public final class FilterableListModel extends AbstractListModel implements
    ComboBoxModel {

  /**
   * Items keyed by their position in the list given to setItems, 0 to n-1; the synchronized
   * wrapper guards single map calls.
   */
  private Map<Integer, Object> _data = Collections.synchronizedMap(new
      LinkedHashMap<Integer, Object> ());
  /**
   * For each text length, the accepted original indexes; each inner table maps an index to itself
   * and is used as a set.
   */
  private Hashtable<Integer, Hashtable<Integer, Integer>>
      allFilteredIndexes = new Hashtable<Integer, Hashtable<Integer, Integer>> ();
  private Object _selectedObject;
  TextFilter filter;

  /**
   * Text length of the last applyFilter call; it picks the set the view reads and stays 0 until
   * applyFilter runs.
   */
  private int lastCharPositions = 0;

  // ==
  // == constructors
  // ==
  public FilterableListModel(List data) {
    setItems(data);
  }

  // ==
  // == ComboBoxModel interface implementation
  // ==
  @Override
  public final Object getSelectedItem() {
    if (_selectedObject == null) {
      return null;
    }
    else {
      // The selection is returned whether or not it is among the filtered elements, so the scan
      // does not change the result.
      int size = getSize();
      for (int i = 0; i < size; i++) {
        if (_selectedObject.equals(getElementAt(i))) {
          return _selectedObject;
        }
      }
      return _selectedObject;
    }
  }

  @Override
  public final void setSelectedItem(Object selectedItem) {
    // Fires only on a real change by equals: null to null does nothing, and clearing a non-null
    // selection fires; the -1, -1 range is the combo box signal for a selection change.
    if ( (_selectedObject != null && !_selectedObject.equals(selectedItem)) ||
        _selectedObject == null && selectedItem != null) {
      _selectedObject = selectedItem;
      fireContentsChanged(this, -1, -1);
    }
  }

  // ==
  // == ListModel interface implementation
  // ==
  @Override
  public final synchronized Object getElementAt(int index) {
    if (index == -1) {
      return null;
    }

    if (index >= _data.size()) {
      return null;
    }

    Hashtable<Integer, Integer>
        allFilteredIndexesForCharPositions = allFilteredIndexes.get(new Integer(
        lastCharPositions));

    // The positions are sorted so that they follow the original list order.
    List<Integer> sortedIndexes = new ArrayList<Integer> (
        allFilteredIndexesForCharPositions.values());
    // A view position maps to an original key: a set {5, 1, 3} sorts to [1, 3, 5], so index 1
    // returns item 3.
    Collections.sort(sortedIndexes);
    Integer indexOb = sortedIndexes.get(index);
    Object aResult = _data.get(indexOb);

    return aResult;
  }

  @Override
  public final synchronized int getSize() {
    Hashtable<Integer, Integer>
        allFilteredIndexesForCharPositions;
    if ( (allFilteredIndexesForCharPositions = allFilteredIndexes.get(new
        Integer(lastCharPositions))) != null) {
      return allFilteredIndexesForCharPositions.size();
    }
    else {
      return 0;
    }
  }

  public final synchronized void applyFilter(String text) {
    // Only the indexes kept for the previous text length are filtered again,
    // so each added character narrows the previous result.

    int CharsInString = text.length();

    Hashtable<Integer, Integer> currentFilteredIndexes = new Hashtable<Integer,
        Integer> ();
    // Typing "ab" after "a" reads the set stored for length 1, so only items that passed before
    // are tested again; a missing or empty previous set means the whole list is tested, e.g. after
    // a length with no matches.
    Hashtable<Integer, Integer>
        previousFilteredIndexes = allFilteredIndexes.get(new Integer(CharsInString -
        1));
    int dataSize = _data.size();
    for (int i = 0; i < dataSize; i++) {
      Integer indexOb;
      indexOb = new Integer(i);

      if (previousFilteredIndexes == null ||
          previousFilteredIndexes.size() == 0 ||
          previousFilteredIndexes.get(indexOb) != null) {

        Object obj = _data.get(indexOb);
        if (filter != null) {
          // A null filter keeps every item.
          if (!filter.accepts(obj))
            continue;
        }
        //avem un nou index
        currentFilteredIndexes.put(indexOb, indexOb);
      }
    }

    String timeString = DateFormats3.timeFormat.format(new Date());
    System.out.println("Date = " + timeString + " text = " + text +
                       "\n CharsInString = " +
                       CharsInString
                       + " previousFilteredIndexes = " +
                       (previousFilteredIndexes == null ? "null" :
                        previousFilteredIndexes.size())
                       + " currentFilteredIndexes = " +
                       currentFilteredIndexes.size() + "\n");
    // When nothing matches, the items that matched one character earlier are printed to standard
    // output.
    if (currentFilteredIndexes.size() == 0 && previousFilteredIndexes != null) {
      for (Integer indexAsInteger: previousFilteredIndexes.keySet()) {
        Object obj = _data.get(indexAsInteger);
        System.out.println(obj);
      }
    }

    // Overwrites any set stored earlier for this length, so deleting a character and typing
    // another recomputes it from the shorter length's set.
    allFilteredIndexes.put(new Integer(CharsInString), currentFilteredIndexes);
    lastCharPositions = CharsInString;
    // Notifies over the new range 0 to size-1; an empty result gives 0 to -1.
    fireContentsChanged(this, 0,
                        (allFilteredIndexes.get(new Integer(lastCharPositions))).
                        size() - 1);
  }

  /**
   * Copies the list into _data keyed 0 to n-1 in list order; it fires no model event itself.
   */
  public final void setItems(List data) {
    Object[] englishDataArray = data.toArray();
    _data.clear();
    for (int i = 0; i < englishDataArray.length; i++) {
      Object obj = englishDataArray[i];
      _data.put(new Integer(i), obj);
    }
  }
}
