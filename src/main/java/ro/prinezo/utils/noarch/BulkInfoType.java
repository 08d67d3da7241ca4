/*
 * Three severity levels, declared from ERROR through WARNING to INFO.
 */
package ro.prinezo.utils.noarch;

public enum BulkInfoType {
    ERROR, WARNING, INFO
}
