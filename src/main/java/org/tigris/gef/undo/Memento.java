package org.tigris.gef.undo;

public abstract class Memento {
    boolean startChain;

    /** returns true is this is the start of a new undoable action */
    public boolean isStartChain() {
        return startChain;
    }

    public abstract void undo();

    public abstract void redo();

    public void dispose() {}
    
    @Override
    public String toString() {
        String title = "";
        // The leading star or space keeps names aligned when mementos are listed.
        if (isStartChain()) {
            title += "*";
        } else {
            title += " ";
        }
        title += getClass().getName();
        return title;
    }
}
