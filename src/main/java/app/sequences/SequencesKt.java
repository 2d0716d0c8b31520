/*
 * Drains a sequence into a new ArrayList in iteration order and hands that list to
 * ListUtils.toList for the result.
 */
package app.sequences;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends SequenceHelpers {
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        // Iterating consumes one-shot sequences such as IteratorSequence, which are left empty
        // afterwards.
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            arrayList.add(next);
        }
        return ListUtils.toList(arrayList);
    }
}
