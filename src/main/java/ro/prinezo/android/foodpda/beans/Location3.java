/*
 * Carries a location id and label; the label is both its text form and its case-insensitive sort
 * key.
 */
package ro.prinezo.android.foodpda.beans;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class Location3 implements Comparable, ProguardKeepMethods, ProguardKeepNames {

    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Compares labels ignoring case, so "Bar" and "bar" tie at 0; any argument that is not a
     * Location3 gives -1.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof Location3) {
            Location3 d = (Location3) o;
            return label.compareToIgnoreCase(d.getLabel());
        } else
            return -1;
    }


    @Override
    public String toString() {
        return label;
    }
}
