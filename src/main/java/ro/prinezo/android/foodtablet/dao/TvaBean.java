/*
 * Declares an empty class with no fields, methods or table mapping.
 */
package ro.prinezo.android.foodtablet.dao;

public class TvaBean {

}
