/*
 * Finishes creating a new diagram item. It asks for a name, location count, virtual flag and
 * details in an ItemDialog and stores them through DiagramData. On success it applies those values
 * to the pending QrFig, adds the fig to the editor and selects it; otherwise it removes the
 * pending item from the model. In both cases the editor is repainted and the tool finished.
 */
package unnamed;

import ro.prinezo.utils.noarch.Validators;

final class NewItemTask implements Runnable {
    private RectTextTypedMode tool;
    
    NewItemTask(RectTextTypedMode tool){
        this.tool = tool;
    }
    
    public final void run() {
        final DiagramData db = tool.dataInterface.diagramData;
        
        final ItemDialog name = new ItemDialog (db.getNextNumber(), 
                db.getNextNumber(), 
                InterfaceStrings.denumire, 
                "", 
                1, 
                false, 
                "");
        final String input = name.input;
        final String newNrLocuri = name.newNrLocuri;
        // Stays at 1 whenever Validators.correctInteger rejects the entered text.
        int nrLocuri = 1;
        
        if (Validators.correctInteger(newNrLocuri)) {
            nrLocuri = Integer.parseInt(newNrLocuri);
        }
        
        final boolean virtuala = name.virtuala;
        final String detalii = name.detalii;
        
        // A null name, or an insert that returns false, discards the new item, so the editor only
        // keeps figs that insertFig accepted.
        if((input == null)|| !db.insertFig(input, tool.tip, nrLocuri, virtuala, detalii)) {
            tool._newItem.deleteFromModel();
        }
        else {
            ((QrFig)tool._newItem).setNodeName(input);
            ((QrFig)tool._newItem).setNrLocs(nrLocuri);
            ((QrFig)tool._newItem).setVirtual(virtuala);
            ((QrFig)tool._newItem).setDetails(detalii);
            
            tool.editor.add(tool._newItem);
            tool.editor.getSelectionManager().select(tool._newItem);
            RectTextTypedMode.finishItemCreation(tool);
        }
        tool.editor.damageAll();
        tool.done();
    }// end run
    
}
