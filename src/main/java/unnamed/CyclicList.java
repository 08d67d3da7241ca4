/*
 * ArrayList whose get wraps indexes by size: with three elements, get(4) returns element 1.
 */
package unnamed;

import java.util.ArrayList;

public final class CyclicList<E> extends ArrayList<E> {
 
    @Override
    public final E get(int index){
        return super.get(index % size());
    }
}
