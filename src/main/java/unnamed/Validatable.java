/*
 * Single-method contract that lets an object report whether it is valid.
 */
package unnamed;

public  interface Validatable {
    boolean isValid();
}
