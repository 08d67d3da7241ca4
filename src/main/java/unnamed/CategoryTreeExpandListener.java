/*
 * When productTreeCollapse is set, keeps at most one path open: before each expansion it collapses
 * the previously expanded path, then records the new path and scrolls to it.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class CategoryTreeExpandListener implements TreeWillExpandListener {
    private CategoryTreeBuilder owner;

    CategoryTreeExpandListener(CategoryTreeBuilder categoryTreeBuilder1) {
        owner = categoryTreeBuilder1;
    }

    public final void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {
    }

    public final void treeWillExpand(TreeExpansionEvent treeExpansionEvent) {
        boolean collapse = AppConfig3.getInstance().productTreeCollapse;
        if ((owner.expandedPath != null) && collapse) {
            owner.tree.collapsePath(owner.expandedPath);
        }
        // The path is recorded even when collapsing is off, because the setting is read again on
        // each expansion.
        owner.expandedPath = treeExpansionEvent.getPath();
        owner.tree.scrollPathToVisible(treeExpansionEvent.getPath());
    }
}
