/*
 * Adapts a Sequence to Iterable so it can drive for-each loops; every iterator() call asks the
 * wrapped sequence afresh.
 */
package app.sequences;

import java.util.Iterator;

import markers.KMappedMarker;

public final class SequenceIterable implements Iterable<Object>, KMappedMarker {
    public final Sequence sequence;

    public SequenceIterable(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<Object> iterator() {
        return sequence.iterator();
    }
}
