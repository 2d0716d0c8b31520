/*
 * Holds one mutable long that several references can read and update in place.
 */
package db.sync;

public class LongBox {
    public long value;
    public LongBox(long v) {
        value = v;
    }

}
