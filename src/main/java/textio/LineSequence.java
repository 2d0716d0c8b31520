/*
 * Wraps a BufferedReader as a lazy sequence of its lines, reading each line only when iteration
 * asks for it. The iterator reads one line ahead in hasNext and keeps it until next hands it out,
 * so repeated hasNext calls read nothing more. Every iterator shares the one reader, so iteration
 * is single-pass, and the reader is not closed here.
 */
package textio;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import n9.a_2;
import s9.b_2;

/**
 * Sequence implementation operating on lines of text.
 */
public final class LineSequence implements b_2<String> {

    public final BufferedReader reader;

    public LineSequence(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        final class LineIterator implements Iterator, a_2 {

            /**
             * line is the read-ahead line, null when none is buffered; done becomes true at end of
             * input so the reader is not read again.
             */
            public String line;
            public boolean done;

            @Override
            public boolean hasNext() {
                try {
                    if (this.line == null && !this.done) {
                        this.line = LineSequence.this.reader.readLine();
                        // Example: for input a then b, lines a and b are buffered in turn, the
                        // third read returns null and sets done, and later hasNext calls return
                        // false without touching the reader.
                        if (this.line == null) {
                            this.done = true;
                        }
                    }
                    boolean z;
                    if (this.line == null) {
                        z = true;
                    } else {
                        z = false;
                    }
                    return !z;
                } catch (IOException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public Object next() {
                if (hasNext()) {
                    String result = this.line;
                    this.line = null;
                    Intrinsics.checkNotNull(result);
                    return result;
                }
                throw new NoSuchElementException();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            // Passes the reader's checked exception on without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        return new LineIterator();
    }
}
