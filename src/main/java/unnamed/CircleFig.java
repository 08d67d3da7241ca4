package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;

import org.tigris.gef.presentation.FigCircle;

import ro.prinezo.utils.noarch.Validators;

/**
 * A circular fig with a label
 */
final public class CircleFig extends FigCircle implements MouseListener, QrFig {
   /**
    * A single 4-pixel outline stroke shared by all instances. It is applied only to a copy of the
    * Graphics.
    */
   private static final BasicStroke outlineStroke = new BasicStroke(4.0F);

   protected TextDrawer figTextDrawer;
   /**
    * Transient, so it is null after deserialization. isEditable and mouseReleased both dereference
    * it.
    */
   protected transient DataInterface data;
   protected String nume = "";
   protected String detalii = "";
   protected int nrLocs;
   protected boolean virtuala;
   protected String fullDetails;

   /**
    * Create a new fig at the given location and size
    *
    * @param data the diagram data
    * @param x the location along the x axis of the node
    * @param y the location along the y axis of the node
    * @param w the width of the fig
    * @param h the height of the fig
    */
   public CircleFig(DataInterface data, int x, int y, int w, int h) {
      super(x, y, w, h);
      // The text drawer starts with the circle's bounds. refreshLayout and setTextSize later
      // resize it to fit the text.
      figTextDrawer = new TextDrawer(x, y, w, h);

      this.data = data;
   }

   /**
    * Draw the ellipse and position the label in its center
    */
   @Override
   public void paint(Graphics g) {
         // fill and draw the ellipse
         Graphics2D g2 = (Graphics2D) g.create();
         // Antialiasing and the thick stroke apply only to g2. The fill below is drawn on g
         // itself.
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2.setStroke(outlineStroke);
      g.setColor(getFillColor());
      g.fillOval(_x, _y, _w, _h);
      g2.setColor(getLineColor());
      // The outline starts one pixel up and left of the fill and spans one pixel more.
      g2.drawOval(_x-1, _y-1, _w+1, _h+1);

      Dimension prefSize = this.getMinimumSize();

      // Centres the text box. For example, _w 100 with a text width of 40 gives x = _x + 30.
      int ellipsePreferredX = _x + (_w - prefSize.width) / 2;
      int ellipsePreferredY = _y + (_h - prefSize.height) / 2;

      figTextDrawer.setLocation(ellipsePreferredX, ellipsePreferredY);
      figTextDrawer.draw(g);
      // Disposes only the copy, so the caller's g stays usable.
      g2.dispose();
   }

   /**
    * Try to pad out our height and width to make room for any inscribed text.
    */
   @Override
   public Dimension getMinimumSize() {
      Dimension td = figTextDrawer.getPreferredSize();
      td.setSize(td.getWidth() + 6, td.getHeight() + 5);
      return td;
   }

   /**
    * Outside edit mode the menu is empty. In edit mode it offers delete and modify for this fig.
    */
   @Override
   public Vector getPopUpActions(MouseEvent me) {
      if (!isEditable()) {
         return new Vector(0);
      }

      Vector popUpActions = new Vector(5);
      String objectName;

      // Delete action
      objectName = InterfaceStrings.sterge;
      JMenuItem deleteMenuItem = new JMenuItem(objectName);
      deleteMenuItem.addActionListener(new DeleteTableFigListener(this));
      // Modify action
      objectName = InterfaceStrings.modifica;
      JMenuItem modifyMenuItem = new JMenuItem(objectName);
      modifyMenuItem.addActionListener(new EditTableFigListener(this));

      popUpActions.add(deleteMenuItem);
      popUpActions.add(modifyMenuItem);

      return popUpActions;
   }

   @Override
   public void mouseClicked(MouseEvent p1) {
      // not used, but needs to be implemented.
   }

   @Override
   public void mousePressed(MouseEvent p1) {
      // not used, but needs to be implemented.
   }

   /**
    * Releases that are already consumed are ignored. Any error from the callback is printed rather
    * than passed on to the event dispatch.
    */
   @Override
   public void mouseReleased(MouseEvent p1) {
      if (p1.isConsumed()) {
         return;
      }
      try {
         // outside edit mode a click notifies the callbacks
         if (!isEditable()) {
            data.callbacks.onButtonPressed(nume);
         }
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }

   @Override
   public void mouseEntered(MouseEvent p1) {
      // not used, but needs to be implemented.
   }

   @Override
   public void mouseExited(MouseEvent p1) {
      // not used, but needs to be implemented.
   }

   /**
    * The label is the name, plus the details on a second line when they pass
    * Validators.correctString. The fig only grows to fit. For example, 56x25 text inside an 80x40
    * circle keeps the size at 80x40.
    */
   private void refreshLayout() {
      String toateDetaliile = this.nume;
      if (Validators.correctString(this.detalii)) {
         toateDetaliile += "\n" + this.detalii;
      }
      figTextDrawer.setText(toateDetaliile);
      Dimension minimum = this.getMinimumSize();
      this.figTextDrawer.setSize(minimum.width, minimum.height);
      this.setSize(Math.max(minimum.width, _w), Math.max(minimum.height, _h));

      this.damage();
   }

   @Override
   public String toString()
   {
      return "";
   }

   @Override
   public String getDisplayName() {
      return nume;
   }

   /**
    * Null details are stored as empty, so only the name is shown.
    */
   @Override
   public void setDetails(String detalii) {
      if (detalii != null)
         this.detalii = detalii;
      else
         this.detalii = "";
      this.refreshLayout();
   }

   /**
    * Does the same resize as refreshLayout after changing the font. The fig never shrinks here.
    */
   @Override
   public void setTextSize(int sz)
   {
      System.out.println("min1 = " + getMinimumSize());
      figTextDrawer.setFontSize(sz);
      Dimension minimum = getMinimumSize();
      System.out.println("min2 = " + minimum);
      figTextDrawer.setSize(minimum.width, minimum.height);
      setSize(Math.max(minimum.width, _w), Math.max(minimum.height, _h));
      damage();
   }

   /**
    * Null is stored as empty, so getDisplayName never returns null.
    */
   @Override
   public void setNodeName(String name) {
      if (name != null)
         this.nume = name;
      else
         this.nume = "";
      this.refreshLayout();
   }

   /**
    * Edit mode is read from whether the editor lets elements be selected, which
    * Diagram.setEditMode toggles.
    */
   private boolean isEditable()
   {
      return data.graph.getEditor().canSelectElements();
   }

   @Override
   public void setNrLocs(int locs) {
      this.nrLocs = locs;
   }

   @Override
   public void setVirtual(boolean fictitious) {
      this.virtuala = fictitious;
   }

   @Override
   public void setFullDetails(String details) {
      this.fullDetails = details;
   }

   public int getNrLocs() {
      return nrLocs;
   }

   @Override
   public boolean isVirtual() {
      return virtuala;
   }

   @Override
   public String getFullDetails() {
      return fullDetails;
   }

   /**
    * Returns the same value as getNrLocs.
    */
   @Override
   public int getLocationCount() {
      return nrLocs;
   }
}
