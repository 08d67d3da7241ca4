/*
 * Places a round table, a virtual rectangular room and a line on a diagram, then drags the round
 * table in edit mode through the select mode's press, drag and release. The editor's figures are
 * then written to a temporary file with LoggerFactory$1.saveFigures and read into a second
 * Diagram. The reloaded figures get a fresh DataInterface built on the other diagram's graph, and
 * LoggerFactory$1.addFigs puts them in that diagram's editor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import org.junit.Test;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.ModeSelect;
import org.tigris.gef.presentation.Fig;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * The table layout of a location: tables placed on the diagram, moved in edit mode, saved to the
 * diagram file and read back into another diagram.
 */
public class DiagramLayoutTest {

  /**
   * Builds a left-button event on the editor's own component at (x, y), with click count 1 and no
   * modifiers, so ModeSelect treats it as an ordinary press, drag or release.
   */
  private static MouseEvent mouse(Editor editor, int id, int x, int y) {
    return new MouseEvent(editor.getJComponent(), id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
  }

  @Test
  public void tablesAreMovedSavedAndLoadedBack() throws Exception {
    SwingUtils.interactive = true;
    Diagram diagram = new Diagram("Terasa", new FrameAwareListener(null));
    DataInterface data = new DataInterface(diagram._graph, new FrameAwareListener(null));
    Editor editor = diagram._graph.getEditor();
    CircleFig round = new CircleFig(data, 10, 10, 60, 60);
    round.setNodeName("5");
    round.setNrLocs(4);
    RectangleFig room = new RectangleFig(data, 200, 10, 80, 50);
    room.setNodeName("101");
    room.setVirtual(true);
    editor.add(round);
    editor.add(room);
    editor.add(new LineFig(0, 100, 300, 100));
    // With tables named 5 and 101 on the diagram, the next number given is 102; the line figure
    // has no name.
    assertEquals("102", data.diagramData.getNextNumber());

    // Edit mode is switched on first, because the cast below relies on the editor's mode then
    // being a ModeSelect.
    diagram.setEditMode(true);
    ModeSelect select = (ModeSelect) editor.getMode();
    // The press at (30,30) falls inside the round table, which spans 10..70 on both axes. The drag
    // to (70,50) moves it by 40 and 20, so its corner goes from (10,10) to (50,30).
    select.mousePressed(mouse(editor, MouseEvent.MOUSE_PRESSED, 30, 30));
    select.mouseDragged(mouse(editor, MouseEvent.MOUSE_DRAGGED, 70, 50));
    select.mouseReleased(mouse(editor, MouseEvent.MOUSE_RELEASED, 70, 50));
    assertEquals(50, round.getX());
    assertEquals(30, round.getY());

    File file = File.createTempFile("diagrama", ".xml");
    file.deleteOnExit();
    assertTrue(LoggerFactory$1.saveFigures(file.getPath(), editor));

    Diagram other = new Diagram("Terasa", new FrameAwareListener(null));
    Vector<Fig> figs = LoggerFactory$1.getFigures(file.getPath(), new DataInterface(other._graph, new FrameAwareListener(null)));
    LoggerFactory$1.addFigs(other._graph.getEditor(), figs);
    // All three figures come back, the line included. The list keeps the order they were added in,
    // so index 0 is the round table and index 1 is the room.
    assertEquals(3, other._graph.getEditor().getFigs().size());
    CircleFig loaded = (CircleFig) figs.get(0);
    assertEquals("5", loaded.getDisplayName());
    assertEquals(4, loaded.getLocationCount());
    assertEquals(50, loaded.getX());
    assertTrue(((RectangleFig) figs.get(1)).isVirtual());
  }
}
