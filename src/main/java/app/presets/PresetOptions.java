/*
 * Holds fixed lookup tables for preset choices as static maps, built once when the class loads.
 * One table turns a readable interval label into a duration in milliseconds. The other turns a
 * numeric string key into a drawable resource id. The static fields can be reached without the
 * singleton instance.
 */
package app.presets;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Map;

import valnotia.studios.papanam.R;

public final class PresetOptions {
    public static final PresetOptions instance = new PresetOptions();

    /**
     * Values are milliseconds, so each label's number times its unit in milliseconds gives the
     * value: "45 seconds" is 45 × 1000 = 45000, and "3 hours" is 3 × 60 × 60 × 1000 = 10800000.
     * Kotlin's mapOf keeps the insertion order, so iterating the map lists the options from
     * shortest to longest. A lookup with a label that is not listed here returns null.
     */
    public final static Map<String, Long> intervalOptions = MapsKt.mapOf(new Pair[]{
        new Pair<String, Long>("5 seconds", 5000L),
        new Pair<String, Long>("10 seconds", 10000L),
        new Pair<String, Long>("15 seconds", 15000L),
        new Pair<String, Long>("30 seconds", 30000L),
        new Pair<String, Long>("45 seconds", 45000L),
        new Pair<String, Long>("1 minute", 60000L),
        new Pair<String, Long>("5 minutes", 300000L),
        new Pair<String, Long>("30 minutes", 1800000L),
        new Pair<String, Long>("1 hour", 3600000L),
        new Pair<String, Long>("3 hours", 10800000L)
    });

    /**
     * Keys are decimal strings "0" through "30", with no gaps, each mapped to an R.drawable id. A
     * stored key must be looked up as a String, not as an int. A key outside this range gets null.
     */
    public final static Map<String, Integer> iconOptions = MapsKt.mapOf(new Pair[]{
        new Pair<String, Integer>("0", R.drawable.pin_as_map_marker_icon),
        new Pair<String, Integer>("1", R.drawable.car_icon),
        new Pair<String, Integer>("2", R.drawable.plane_icon),
        new Pair<String, Integer>("3", R.drawable.cart_icon),
        new Pair<String, Integer>("4", R.drawable.bus_icon),
        new Pair<String, Integer>("5", R.drawable.home_icon),
        new Pair<String, Integer>("6", R.drawable.home_work_icon),
        new Pair<String, Integer>("7", R.drawable.truck_icon),
        new Pair<String, Integer>("8", R.drawable.dining_icon),
        new Pair<String, Integer>("9", R.drawable.restaurant_icon),
        new Pair<String, Integer>("10", R.drawable.warning_icon),
        new Pair<String, Integer>("11", R.drawable.train_icon),
        new Pair<String, Integer>("12", R.drawable.ship_icon),
        new Pair<String, Integer>("13", R.drawable.delivery_icon),
        new Pair<String, Integer>("14", R.drawable.pet_icon),
        new Pair<String, Integer>("15", R.drawable.motorcyle_icon),
        new Pair<String, Integer>("16", R.drawable.bicycle_icon),
        new Pair<String, Integer>("17", R.drawable.local_bar_icon),
        new Pair<String, Integer>("18", R.drawable.sleep_icon),
        new Pair<String, Integer>("19", R.drawable.cafe_icon),
        new Pair<String, Integer>("20", R.drawable.atm_icon),
        new Pair<String, Integer>("21", R.drawable.run_icon),
        new Pair<String, Integer>("22", R.drawable.gas_station_icon),
        new Pair<String, Integer>("23", R.drawable.person_icon_as_map_marker),
        new Pair<String, Integer>("24", R.drawable.flower_icon),
        new Pair<String, Integer>("25", R.drawable.dumb_bell_icon),
        new Pair<String, Integer>("26", R.drawable.swim_icon),
        new Pair<String, Integer>("27", R.drawable.back_pack_icon),
        new Pair<String, Integer>("28", R.drawable.phone_icon),
        new Pair<String, Integer>("29", R.drawable.hospital_icon),
        new Pair<String, Integer>("30", R.drawable.flag_icon)
    });
}
