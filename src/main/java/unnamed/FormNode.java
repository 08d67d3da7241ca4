/*
 * Base for nodes in the form tree, holding layout constraints and a name.
 */
package unnamed;

public class FormNode {

    String constraints;
    String name;

    public FormNode(String constraints, String name) {
        super();
        this.constraints = constraints;
        this.name = name;
    }
}
