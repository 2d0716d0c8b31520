package app.tuples;

import kotlin.Pair;

/**
 * Kotlin's Pair under the name the app's Java files build it by (PresetOptions); MapUtils hands
 * it on as a real kotlin.Pair.
 */
public final class LatLng2<A, B> {
    public final A first;
    public final B second;

    public LatLng2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public Pair<A, B> toPair() {
        return new Pair<>(first, second);
    }
}
