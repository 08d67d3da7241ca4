/*
 * Editable combo box that filters a FilterableListModel by the editor's text each time a key is
 * released, then reopens the list with the matches. The model is given the same TextFilter the box
 * updates, so setFilterText here and the model's own filtering share one state. Focus lands on the
 * text editor rather than the box. A listener on the editor therefore restores the full list when
 * it gains focus and relays focus events to the box's listeners. Filtering can be held back until
 * a minimum length is typed, or until Enter when enterOnly is set.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Editable combo box over a FilterableListModel: the text typed in the editor filters the items
 * (from the start of the name, or anywhere in it) and the list drops down with what matches.
 */
public class AutoCompleteComboBox extends JComboBox {
  /** Characters to type before the list is filtered (setting xcomboSearchMinChars). */
  public static int defaultMinChars = 0;
  /** When set, the list is filtered only on Enter, not on each key. */
  public static boolean enterOnly = false;
  /** Per-box minimum, used instead of defaultMinChars when not negative. */
  public int xcomboSearchMinCharsLocal = -1;

  /**
   * Handed to the model in the constructor; applyFilter sets its text before asking the model to
   * filter.
   */
  private TextFilter filter;

  /**
   * The editor has the focus, not the box: on gaining it all the items are shown again, and its
   * focus events go, as the box's own, to the box's listeners that the editor does not have (the
   * look and feel's are on both).
   */
  private final FocusListener editorFocus = new FocusListener() {
    @Override
    public void focusGained(FocusEvent e) {
      // Clears the filter first, so the list reopened below holds all the items.
      refresh();
      if (isPopupVisible()) { // the arrow, clicked first, opened the list before the focus came: sized for no item
        hidePopup();
        showPopup();
      }
      forward(e);
    }

    @Override
    public void focusLost(FocusEvent e) {
      forward(e);
    }

    private void forward(FocusEvent e) {
      // Keeps the id, the temporary flag and the opposite component but makes the box the source,
      // so listeners see the box itself gaining or losing focus.
      FocusEvent own = new FocusEvent(AutoCompleteComboBox.this, e.getID(), e.isTemporary(), e.getOppositeComponent());
      // Listeners also registered on the editor already got the original event; skipping them
      // keeps any listener from being called twice.
      java.util.List<FocusListener> editors = Arrays.asList(e.getComponent().getFocusListeners());
      for (FocusListener l : getFocusListeners()) {
        if (editors.contains(l)) {
          continue;
        }
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
          l.focusGained(own);
        } else {
          l.focusLost(own);
        }
      }
    }
  };

  public AutoCompleteComboBox(ComboBoxModel model) {
    this(model, true);
  }

  public AutoCompleteComboBox(ComboBoxModel model, boolean matchAnywhere) {
    super(model);
    // Makes the box editable, so typed text goes to a text editor; the filtering below reads that
    // text.
    setEditable(true);
    filter = new TextFilter(matchAnywhere);
    if (model instanceof FilterableListModel) {
      ((FilterableListModel) model).filter = filter;
    }
    getEditorComponent().addFocusListener(editorFocus);
    getEditorComponent().addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        int code = e.getKeyCode();
        // Arrow, Escape and modifier keys move through or close the list without changing the
        // text, so they do not filter again.
        if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_ESCAPE
            || code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT) {
          return;
        }
        if (enterOnly && code != KeyEvent.VK_ENTER) {
          return;
        }
        String text = getEditorComponent().getText();
        // A negative local value falls back to the shared one: with the local value -1 and
        // defaultMinChars 3, typing "ab" leaves the list as it is.
        int min = xcomboSearchMinCharsLocal >= 0 ? xcomboSearchMinCharsLocal : defaultMinChars;
        if (text.length() < min) {
          return;
        }
        applyFilter(text);
        // The popup is opened only while the box is on screen.
        if (isShowing()) {
          showPopup();
        }
      }
    });
  }

  public final JTextComponent getEditorComponent() {
    return (JTextComponent) getEditor().getEditorComponent();
  }

  /**
   * Filters the items by the text and leaves the text in the editor as typed.
   */
  public final void applyFilter(String text) {
    // With any other model type nothing is filtered and only the editor text is set.
    if (getModel() instanceof FilterableListModel) {
      filter.setFilterText(text);
      ((FilterableListModel) getModel()).applyFilter(text);
    }
    JTextComponent editor = getEditorComponent();
    // Writing identical text would replace the document and move the caret while the user types,
    // so the text is rewritten only when it differs.
    if (!text.equals(editor.getText())) {
      editor.setText(text);
    }
  }

  /**
   * Shows all the items again (on focus), keeping the editor text.
   */
  public final void refresh() {
    String text = getEditorComponent().getText();
    // applyFilter("") also empties the editor, so the saved text is put back right after it.
    applyFilter("");
    getEditorComponent().setText(text);
  }

  public final void clearEditor() {
    applyFilter("");
    getEditorComponent().setText("");
  }

  /**
   * Drops the selection and the typed text.
   */
  public final void reset() {
    setSelectedItem(null);
    clearEditor();
  }

  public final void selectAllText() {
    getEditorComponent().selectAll();
  }
}
