package app.collections;

import app.collectionbase.AbstractMutableSet;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * A serializable mutable set backed by an {@link IndexedMap}.
 *
 * @param <E> the type of elements in this set.
 */
public final class SerializableHashSet<E> extends AbstractMutableSet<E> implements Serializable {
    /**
     * Every set operation delegates to this map; the set holds no state of its own.
     */
    public final IndexedMap<E, ?> backingMap;

    /**
     * Constructs a new, empty {@link SerializableHashSet}.
     */
    public SerializableHashSet() {
        super();
        IndexedMap<E, ?> map = new IndexedMap<>();
        backingMap = map;
    }

    @Override
    public int getSize() {
        return backingMap.count;
    }

    @Override
    public boolean contains(Object element) {
        // An element is present exactly when the map reports a non-negative index for it; a
        // negative index means absent.
        return backingMap.indexOf((E) element) >= 0;
    }

    @Override
    public Iterator<E> iterator() {
        return new IndexedMap.KeyIterator<>(backingMap);
    }

    @Override
    public boolean add(E element) {
        // Returns true only when the map reports a non-negative index, so the caller's result
        // depends on how the map signals an already present element.
        return backingMap.add(element) >= 0;
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Checked before delegating, so a read-only map fails even when the collection is empty
        // and the inherited loop would add nothing.
        backingMap.checkMutable();
        return super.addAll(elements);
    }

    @Override
    public void clear() {
        backingMap.clear();
    }

    @Override
    public boolean isEmpty() {
        return backingMap.isEmpty();
    }

    @Override
    public boolean remove(Object element) {
        return backingMap.removeIndex((E) element) >= 0;
    }

    /**
     * @param elements collection containing elements to be removed from this collection.
     * @return true if this collection is changed as a result of call.
     */
    @Override
    public boolean removeAll(Collection<?> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Same early mutability check as addAll, run before any element is examined.
        backingMap.checkMutable();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection<?> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Checked up front because retaining could otherwise succeed without touching the map when
        // nothing needs removing.
        backingMap.checkMutable();
        return super.retainAll(elements);
    }

}
