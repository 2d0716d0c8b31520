/*
 * Presents an existing iterator as a Sequence; every iterator() call returns that same iterator,
 * so the elements can be walked only once.
 */
package app.sequences;

import java.util.Iterator;

public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.iterator;
    }
}
