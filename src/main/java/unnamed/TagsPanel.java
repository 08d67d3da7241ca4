/*
 * Holds a stock's tag set in memory only; nothing here writes to the database. The add button maps
 * the combo's selected name back to a Tag through the registry and appends it unless it is already
 * present. The remove button drops the selected list entry. data is public so the caller can read
 * the edited set, and loadStock or setTags replaces it. The combo is filled once in the
 * constructor, so tags added later appear only in a newly built panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.tags.Tag;

/**
 * The tags of the stock being edited: a combo of all tag names, add and remove buttons, and the
 * list of the stock's tags (data, Tag objects).
 */
public class TagsPanel extends JPanel {

    public JComboBox tagsCombo = new JComboBox();
    public Vector data = new Vector();
    private final JList list = new JList();

    public TagsPanel() {
        super(new BorderLayout());
        LoggerFactory$1.replaceItemsForCombo(tagsCombo, TagRegistry.getInstance().getTagNames(), false);
        JPanel top = new JPanel();
        top.add(tagsCombo);
        JButton add = new JButton(InterfaceStrings.adauga);
        add.addActionListener(e -> addSelected());
        top.add(add);
        JButton remove = new JButton("-");
        remove.addActionListener(e -> removeSelected());
        top.add(remove);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    /** Shows the tags of the stock; null clears the list. */
    public final void loadStock(Stock s) {
        setTags(s == null ? null : TagRegistry.getInstance().getTagsByStock(s.getId()));
    }

    public final void setTags(Vector tags) {
        // A copy, so later add and remove calls do not change the caller's Vector; null becomes
        // empty.
        data = tags == null ? new Vector() : new Vector(tags);
        list.setListData(data);
    }

    private void addSelected() {
        Object name = tagsCombo.getSelectedItem();
        Tag tag = name == null ? null : TagRegistry.getInstance().getTag(name.toString());
        if (tag == null) {
            return;
        }
        for (Object o : data) {
            // Duplicates are found with Tag.equals.
            if (tag.equals(o)) {
                return;
            }
        }
        data.add(tag);
        list.setListData(data);
    }

    private void removeSelected() {
        int i = list.getSelectedIndex();
        if (i >= 0) {
            data.remove(i);
            list.setListData(data);
        }
    }
}
