/*
 * Builds a Swing JTree whose hidden root holds one node per category, each with its products as
 * leaf children. The constructor stores the font and the flag, then createTree fills the shared
 * static root and wraps it in a new single-selection tree. The root is filled only when it is
 * first created, so later builders reuse it as it was filled. Each tree gets a
 * CategoryTreeExpandListener, which reads the tree field and reads and writes expandedPath.
 */
package unnamed;

import java.awt.Font;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

public final class CategoryTreeBuilder {
    public JTree tree;
    /**
     * Static, so every instance and every tree shares it; the vector and activeOnly values given
     * to later builders do not change its contents.
     */
    public static DefaultMutableTreeNode rootNode;
    private Font font;
    private boolean activeOnly;
    /**
     * The path that was expanded last; CategoryTreeExpandListener keeps it current.
     */
    public TreePath expandedPath;

    public CategoryTreeBuilder(Vector vector1, Font font1, boolean b) {
        super();
        font = font1;
        activeOnly = b;
        createTree(vector1);
    }

    public final void createTree(Vector vector1) {
        if (rootNode == null) {
            rootNode = new DefaultMutableTreeNode();
            addCategoryNodes(rootNode, vector1);
        }
        tree = new JTree(rootNode);
        if (font != null) {
            tree.setFont(font);
        }
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setRootVisible(false);
        // A single click opens or closes a category.
        tree.setToggleClickCount(1);
        tree.setShowsRootHandles(false);
        tree.addTreeWillExpandListener(new CategoryTreeExpandListener(this));
    }

    private void addCategoryNodes(DefaultMutableTreeNode defaultMutableTreeNode, Vector vector1) {
        Collection categories;
        // activeOnly picks which of the two catalogue queries runs; both are called with -1.
        if (activeOnly) {
            categories = ProductCatalog.getInstance().getCategoriesOfSectionOrdered(-1);
        } else {
            categories = ProductCatalog.getInstance().getCategoriesForSection(-1);
        }
        Iterator iterator = (categories).iterator();
        while (iterator.hasNext()) {
            Categorie categorie;
            // The section is looked up by the category's own id.
            Sectie section = ProductCatalog.getInstance().findSectionByKey(Integer.valueOf( (categorie = (Categorie) iterator.next()).getId()));
            // A null or empty vector keeps every category; otherwise a category is kept only if
            // its section's name is in the vector. For example, with ["Bar"] a category whose
            // section is named "Kitchen" is skipped.
            if ((vector1 != null) && (vector1.size() != 0) && !vector1.contains(section.getName())) {
                continue;
            }
            DefaultMutableTreeNode defaultMutableTreeNode1 = new DefaultMutableTreeNode(categorie);
            Collection products;
            for (Iterator iterator1 = (products = ProductCatalog.getInstance().findProductsInCategory(categorie)).iterator(); iterator1.hasNext(); ) {
                defaultMutableTreeNode1.add(new DefaultMutableTreeNode((Product) iterator1.next()));
            }
            // A category with no products gets no node, so the tree never shows an empty category.
            if (products.size() > 0) {
                defaultMutableTreeNode.add(defaultMutableTreeNode1);
            }
        }
    }
}
