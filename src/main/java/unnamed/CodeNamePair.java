/*
 * Keeps a code and a name together in two package-visible fields set by the constructor.
 */
package unnamed;

public final class CodeNamePair {

    String code;
    String name;

    public CodeNamePair(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
