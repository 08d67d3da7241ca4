/*
 * Wraps a GEF JGraph canvas in a Swing panel, with a toolbar that is shown only in edit mode. The
 * constructor registers GEF localization bundles and image locations, sizes the canvas and creates
 * the toolbar without adding it. setEditMode then switches selection, the grid and the toolbar
 * together. The static helpers do not use any Diagram instance. They scan the figs of
 * Globals.curEditor() for QrFig nodes and change the colors, labels or text size of matches, so
 * they act on whichever editor is current.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;

import org.tigris.gef.base.Globals;
import org.tigris.gef.event.ModeChangeEvent;
import org.tigris.gef.event.ModeChangeListener;
import org.tigris.gef.graph.presentation.JGraph;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.util.Localizer;
import org.tigris.gef.util.ResourceLoader;

import ro.prinezo.utils.noarch.Validators;

public final class Diagram extends JPanel implements Cloneable, ModeChangeListener {
   /**
    * This graph is passed to the DataInterface built in the constructor, so its editor's
    * selectable flag is the one that setEditMode toggles.
    */
   public JGraph _graph = new JGraph();
   public String diagramName;
   private DiagramToolBar pallete;

   /**
    * When true, elements become selectable, the grid is drawn and the toolbar is added at the top;
    * false reverses all three. validate() is needed after the add or remove so the BorderLayout
    * lays the panel out again.
    */
   public final void setEditMode(boolean mode) {
      this._graph.getEditor().setElementsSelectable(mode);
      if (mode) {
         this._graph.getEditor().setGridHidden(false);
         Diagram diag = this;
         this.add(this.pallete, "North");
         diag.validate();
      } else {
         this._graph.getEditor().setGridHidden(true);
         Diagram diag = this;
         this.remove(this.pallete);
         diag.validate();
      }

   }

   @Override
   public void modeChange(ModeChangeEvent event) {
   }

   public Diagram(String name, DiagramCallbacks fl) {
      this.diagramName = name;
      DataInterface ti = new DataInterface(this._graph, fl);
      // Localizer and ResourceLoader are static registries, so every new Diagram registers the
      // same bundles and image paths again.
      Localizer.addResource("GefBase", "org.tigris.gef.base.BaseResourceBundle");
      Localizer.addResource("GefPres", "org.tigris.gef.presentation.PresentationResourceBundle");
      Localizer.addLocale(Locale.getDefault());
      Localizer.switchCurrentLocale(Locale.getDefault());
      ResourceLoader.addResourceExtension("gif");
      ResourceLoader.addResourceLocation("/org/tigris/gef/Images");
      ResourceLoader.addResourceLocation("/ro/ixsanix/gef/Images");
      this.setLayout(new BorderLayout());
      this._graph.setBackground(Color.white);
      // The drawing area starts at 1600 by 1200 pixels, taken from the default size set just
      // before.
      this._graph.setDefaultSize(new Dimension(1600, 1200));
      this._graph.setDrawingSize(this._graph.getDefaultSize());
      this.add(this._graph, "Center");
      // The toolbar is created here but stays off screen until setEditMode(true) adds it.
      this.pallete = new DiagramToolBar(ti, this);
      this._graph.setForeground(Color.RED);
      this._graph.setOpaque(true);
      this._graph.getEditor().getJComponent().setOpaque(true);
      this._graph.setTitle(name);
   }

   /**
    * Only the first line of each display name is compared: a node named "A\nB" matches name "A".
    * Just the first matching fig is recolored. The layer contents are copied into a Vector before
    * iterating, and null contents end the call with no change.
    */
   public static void setFillColorByName(String name, Color bg) {

         List contents = Globals.curEditor().getLayerManager().getContents();
         if (contents == null)
            return;

         Vector verts = new Vector(contents);
         Iterator it = verts.iterator();
         while (it.hasNext()) {
            Fig nextFig = (Fig)it.next();
            if (nextFig instanceof QrFig) {
               Vector linii = NumberParser.split(((QrFig)nextFig).getDisplayName(), '\n');
               if (linii.size() > 0 && name.equals((String)linii.get(0))) {
                  nextFig.setFillColor(bg);
                  nextFig.damage();
                  return;
               }
            }
         }
   }

   /**
    * Unlike setFillColorByName, the whole display name must equal the given name, and again only
    * the first match changes.
    */
   public static void setLineColorByName(String name, Color bg) {

         List contents = Globals.curEditor().getLayerManager().getContents();
         if (contents == null)
            return;

         Vector verts = new Vector(contents);
         Iterator it = verts.iterator();
         while (it.hasNext()) {
            Fig nextFig = (Fig)it.next();
            if (nextFig instanceof QrFig) {
               if (name.equals(((QrFig)nextFig).getDisplayName())) {
                  nextFig.setLineColor(bg);
                  nextFig.damage();
                  return;
               }
            }
         }
   }

   /**
    * The new text is the name plus l1, l2 and l3 on separate lines, but l2 and l3 are added only
    * when l1 passes Validators.correctString. For example, "X", "a", "", "c" gives "X\na\nc",
    * while an l1 that fails the check gives just "X". The result goes to setDetails of the first
    * node whose display name equals name.
    */
   public static void setLabelsByName(String name, String nume, String l1, String l2, String l3)
   {

      List contents = Globals.curEditor().getLayerManager().getContents();
      if (contents == null)
         return;

      Vector verts = new Vector(contents);
      Iterator it = verts.iterator();
      while (it.hasNext()) {
         Fig nextFig = (Fig)it.next();
         if (nextFig instanceof QrFig) {
            QrFig nodeFig = (QrFig) nextFig;
            if (name.equals(nodeFig.getDisplayName())) {
               String label = nume;
               if (Validators.correctString(l1)) {
                  label += "\n" + l1;
                  if (Validators.correctString(l2))
                     label += "\n" + l2;
                  if (Validators.correctString(l3))
                     label += "\n" + l3;
               }
               nodeFig.setDetails(label);
               nextFig.damage();
               return;
            }
         }
      }
   }

   /**
    * Sets the text size of every QrFig to nr rather than stopping at the first one.
    */
   public static void setFigLocationCount(int nr)
   {
      Vector verts = new Vector(Globals.curEditor().getLayerManager().getContents());
      Iterator it = verts.iterator();
      while (it.hasNext()) {
         Fig nextFig = (Fig)it.next();
         if (nextFig instanceof QrFig) {
            QrFig nodeFig = (QrFig) nextFig;
            nodeFig.setTextSize(nr);
            nextFig.damage();
         }
      }
   }
}
