/*
 * Lazily maps each element of a source sequence through a function. Each iterator() call opens a
 * new source iterator. The transform runs only when next is called, once per element pulled.
 * hasNext just forwards to the source, and removal is refused because the view is read-only.
 */
package app.sequences;

import java.util.Iterator;

import functions.Function1;

import markers.KMappedMarker;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final Function1<T, R> transform;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> function1) {
        // The unchecked casts only narrow the wildcard types; the objects are stored as given.
        this.source = (Sequence<T>) sequence;
        this.transform = (Function1<T, R>) function1;
    }

    @Override
    public Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            public final Iterator<T> sourceIterator;

            {
                this.sourceIterator = source.iterator();
            }

            @Override
            public R next() {
                return transform.invoke(sourceIterator.next());
            }

            @Override
            public boolean hasNext() {
                return sourceIterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformingIterator();
    }
}
