/*
 * Turns a plain iterator into a Sequence by wrapping it in an IteratorSequence, then in a
 * ConstrainedOnceSequence unless it already is one.
 */
package app.sequences;

import kotlin.jvm.internal.Intrinsics;

import base.ResultKt;

import java.util.Iterator;

public class SequenceHelpers extends ResultKt {
    public static final Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence sequence = new IteratorSequence(iterator);
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }
}
