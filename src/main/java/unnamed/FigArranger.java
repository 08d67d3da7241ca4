/*
 * Copies the figs held in DiagramToolBar.selectedFigs a given number of times. The first block
 * starts at the origin, and each later block steps down or across by the group's bounding box plus
 * spacing. Each fig keeps its offset within the group, so every block repeats the original layout.
 * QrFig copies get the prefix plus a zero-padded running number and are inserted into DiagramData.
 * Every copy is added to the editor, after which the shared list is cleared and the tool finished.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;

final class FigArranger implements Runnable {
    // (x,y) coordinates of the origin
    private int originX;
    private int originY;
    // user specifications
    private ArrangeSpec arrangeSpec;
    private RectTextTypedMode tool;
    
    FigArranger (final RectTextTypedMode tool,
            final int originX, 
            final int originY,
            final ArrangeSpec arrangeSpec){
        this.tool = tool;
        this.originX = originX;
        this.originY = originY;
        this.arrangeSpec = arrangeSpec;
    }
    
    public final void run() {
        final DiagramData db = tool.dataInterface.diagramData;
        int x = originX;
        int y = originY;
        int noCopies = arrangeSpec.noCopies;
        final List<Fig> selectedFigs = DiagramToolBar.selectedFigs;
        final int spacing = arrangeSpec.spacing;
        final String prefix = arrangeSpec.prefix;
        int counter = arrangeSpec.startNumber;
        final int nrCifre = arrangeSpec.noSeries;
        final ArrangeDirection verticalOrientation = arrangeSpec.direction;
        
        final Vector<Fig> newFigs = new Vector<Fig>();
        
        // computing boundaries
        int gmaxx = Integer.MIN_VALUE;
        int gminx = Integer.MAX_VALUE;
        int gmaxy = Integer.MIN_VALUE;
        int gminy = Integer.MAX_VALUE;
        
        // Bounding box of the whole selection. Example: figs at (10,20) sized 30x10 and at (50,5)
        // sized 20x20 give x from 10 to 70 and y from 5 to 30.
        for (final Fig f : selectedFigs) {
            int minx;
            int maxx;
            int miny;
            int maxy;
            
            if ((minx = f.getX()) < gminx){
                gminx = minx;
            }
            if ((maxx = f.getX()+f.getWidth()) > gmaxx){
                gmaxx = maxx;
            }
            
            if ((miny = f.getY()) < gminy){
                gminy = miny;
            }
            if ((maxy = f.getY()+f.getHeight()) > gmaxy){
                gmaxy = maxy;
            }
        }
        
        // For that example, height is 25 and width is 60; each step moves a whole block by one of
        // these plus spacing.
        int globalHeight = gmaxy - gminy;
        int globalWidth = gmaxx - gminx;
        
        // the hash contains x and y axis translations
        final Map<Fig,Map<String,Integer>> transactions = new Hashtable<Fig, Map<String,Integer>>();
        
        for (final Fig f : selectedFigs ){
            final int fx = f.getX();
            final int fy = f.getY();
            
            // Offset of the fig inside the group box. For example, a fig at (50,5) with box corner
            // (10,5) gets (40,0), so placing it at x + 40 and y + 0 keeps the layout.
            final int ax = fx - gminx;
            final int ay = fy - gminy;
            
            final Map<String,Integer> trMap = new Hashtable<String,Integer>();
            trMap.put("x", ax);
            trMap.put("y", ay);
            
            transactions.put(f, trMap);
        }
        
        // counter runs across all blocks and figs, not per block. With startNumber 1, two figs and
        // three copies, the numbers run from 1 to 6, and non-QrFig copies also use up a number.
        for(int i = 0; i < noCopies; i++) {
            for (final Fig f : selectedFigs ){
                final Map<String,Integer> trMap = transactions.get(f);
                
                final int ax = trMap.get("x");
                final int ay = trMap.get("y");
                
                final Fig clone = (Fig) f.clone(); // clone the fig
                clone.setX(x + ax);
                clone.setY(y + ay);
                
                if (clone instanceof QrFig) {
                    final QrFig qrFig = (QrFig) clone;
                    final String counterStr = String.valueOf(counter);
                    // The counter text is padded with '0' to nrCifre through NumberParser.pad
                    // before the prefix is added.
                    final String nrStr = NumberParser.pad(nrCifre, counterStr, '0', true);
                    
                    qrFig.setNodeName(prefix + nrStr);
                }
                
                newFigs.add(clone);
                counter++;
            }
            
            // see where to expand
            switch (verticalOrientation) {
                // VERTICAL stacks blocks downwards. With origin y 100, height 25 and spacing 10,
                // blocks start at y 100, 135 and 170.
                case VERTICAL:
                    y = y + globalHeight + spacing ;
                    break;
                case HORIZONTAL:
                    x = x + globalWidth + spacing ;
                    break;
                // Any other direction leaves x and y unchanged, so every block is placed at the
                // same origin.
                default:
                    break;
            }
            
        }
        
        // Only QrFig copies get a database row, using the tool's type; every copy, QrFig or not,
        // is added to the editor.
        for (final Fig f : newFigs) {
            if (f instanceof QrFig) {
                QrFig qrFig = (QrFig) f;
                db.insertFig(qrFig.getDisplayName(), tool.tip, qrFig.getLocationCount(), qrFig.isVirtual(), qrFig.getFullDetails());
            }
            tool.editor.add(f);
        }
        
        // Clearing the static list means a new Replica selection is needed before the next
        // arrangement.
        DiagramToolBar.selectedFigs = null;
        tool.editor.damageAll();
        tool.done();
    }// end run

}
