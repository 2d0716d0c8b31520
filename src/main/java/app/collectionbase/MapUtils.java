package app.collectionbase;

import app.tuples.LatLng2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

/**
 * Kotlin's mapOf under the name the app's Java files call it by; hands on to MapsKt.mapOf, so the
 * map keeps the pairs' order.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static <K, V> Map<K, V> mapOf(LatLng2<K, V>[] pairs) {
        Pair<K, V>[] kotlinPairs = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = pairs[i].toPair();
        }
        return MapsKt.mapOf(kotlinPairs);
    }
}
