/*
 * Static helpers of several kinds: checks that throw on bad arguments or state, a level-gated log
 * call, filter and reduce over ScriptArray with a script callback, a themed ColorStateList lookup
 * backed by ResourceCache, and a comparison of paging hints. Only the color lookup uses shared
 * state: the ResourceCache map, which is guarded by ResourceCache.lock. The other methods work on
 * their arguments alone.
 */
package app.util.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.r0_2;

import kotlin.jvm.internal.Intrinsics;

import compat.ColorStateListParser;
import compat.ResourceCache;

import content.ContextHelper;

import interpreter.Environment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import valnotia.studios.papanam.R;

import logging.Logger;

import paging.LoadDirection;
import paging.PageHint;

import script.ErrorValue;
import script.ScriptArray;
import script.ScriptFunction;
import script.ScriptNumber;
import script.ScriptValue;

import validation.ArgumentChecks;

public class ResourceHelper {
    public static final int[] ELEVATION_ATTRS = new int[] {
            R.attr.elevation,
    };

    public static ResourceHelper cachedInstance;

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Zero passes. The value is returned so the check can wrap an expression inline.
     */
    public static int checkNonNegative(int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        return n;
    }

    public static int checkNonNegative(int checka, String errorMessage) {
        if (checka < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return checka;
    }

    public static Object checkNotNull(Object obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static Drawable getDrawable(Context context, int id) {
        return r0_2.d().f(context, id);
    }

    public static final void logWarning(Logger logger, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // The message is logged at level 6 only when the logger's minimum level is 6 or lower. For
        // example, a minimum of 4 logs it, while a minimum of 7 drops it.
        if (logger.minLevel() <= 6) {
            logger.log(message, 6, null, throwable);
        }
    }

    // Stops early and returns what was collected so far once a callback result equals stopValue.
    public static ScriptArray filterArray(ScriptArray array, Environment environment, ScriptFunction callback, Boolean stopValue, Boolean keepValue) {
        ScriptArray filtered = new ScriptArray();
        Iterator<Integer> it = array.indices();
        while (it.hasNext()) {
            int intValue = it.next().intValue();
            // Indices for which has() is false are skipped, so the callback never sees a hole.
            if (array.has(intValue)) {
                // The callback receives the element, its index as a ScriptNumber, and the whole
                // array.
                ScriptValue result = callback.call(environment, Arrays.asList(new ScriptValue[]{array.get(intValue), new ScriptNumber((double) intValue), array}));
                if (result.toBoolean().equals(stopValue)) {
                    return filtered;
                }
                // A null keepValue keeps every element reached. Kept elements go to their original
                // index, so keeping only index 2 of [a, b, c] yields c at index 2 of the result. A
                // null stopValue never stops the loop, because Boolean.equals(null) is false.
                if (keepValue == null || result.toBoolean().equals(keepValue)) {
                    filtered.set(intValue, array.get(intValue));
                }
            }
        }
        return filtered;
    }

    public static ScriptValue reduceArray(ScriptArray array, Environment environment, List list, boolean leftToRight) {
        // The list must hold one or two unevaluated arguments: the callback and an optional
        // initial value. Each is evaluated through the environment before use.
        ArgumentChecks.requireAtLeast("reduce", 1, list);
        ArgumentChecks.requireAtMost("reduce", 2, list);
        ScriptValue callback = environment.evaluate((ScriptValue) list.get(0));
        if (!(callback instanceof ScriptFunction)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        ScriptValue accumulator = null;
        if (list.size() == 2) {
            accumulator = environment.evaluate((ScriptValue) list.get(1));
            if (accumulator instanceof ErrorValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (array.length() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }
        int length = array.length();
        int step = 1;
        // Left to right with length 3 and no initial value: the accumulator starts as element 0
        // and the callback runs at indices 1 and 2. Right to left, it starts as element 2 and runs
        // at 1 and then 0.
        int index = leftToRight ? 0 : length - 1;
        int end = leftToRight ? length - 1 : 0;
        if (true != leftToRight) {
            step = -1;
        }
        if (accumulator == null) {
            accumulator = array.get(index);
            index += step;
        }
        // Multiplying by step lets one test cover both directions. For example, going right to
        // left past the start, index -1 against end 0 gives (0+1)*-1 = -1, which stops the loop.
        while ((end - index) * step >= 0) {
            if (array.has(index)) {
                accumulator = ((ScriptFunction) callback).call(environment, Arrays.asList(new ScriptValue[]{accumulator, array.get(index), new ScriptNumber((double) index), array}));
                if (accumulator instanceof ErrorValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
            index += step;
        }
        return accumulator;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        // Reading the field makes sure ContextHelper is initialized.
        Object obj = ContextHelper.lock;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourceCache.Key key = new ResourceCache.Key(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        // The lock covers only reads and writes of the map; inflation happens outside it. Two
        // threads can therefore inflate the same id, and the later append replaces the earlier
        // entry.
        synchronized (ResourceCache.lock) {
            SparseArray<ResourceCache.Entry> cached = ResourceCache.colorStateLists.get(key);
            if (cached != null && cached.size() > 0) {
                ResourceCache.Entry entry = cached.get(id);
                if (entry != null) {
                    // A cached entry is only valid for the configuration it was inflated with.
                    if (entry.configuration.equals(resources.getConfiguration())) {
                        result = entry.value;
                    } else {
                        cached.remove(id);
                    }
                }
            }
        }
        if (result == null) {
            ThreadLocal<TypedValue> threadLocal = ResourceCache.typedValue;
            // One TypedValue per thread is reused, so no object is allocated on each lookup.
            TypedValue typedValue = threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            resources.getValue(id, typedValue, true);
            int type = typedValue.type;
            // Types 28 to 31 are TypedValue's color-integer range. A plain color has no XML to
            // parse, so it goes straight to the framework call below.
            if (!(type >= 28 && type <= 31)) {
                XmlResourceParser xml = resources.getXml(id);
                try {
                    inflated = ColorStateListParser.parse(resources, xml, theme);
                } catch (Exception e) {
                    // A parse failure leaves inflated null, so the framework call below is used
                    // instead; the finally block closes the parser on both paths.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    xml.close();
                }
            }
            if (inflated != null) {
                synchronized (ResourceCache.lock) {
                    WeakHashMap<ResourceCache.Key, SparseArray<ResourceCache.Entry>> weakHashMap = ResourceCache.colorStateLists;
                    SparseArray<ResourceCache.Entry> sparseArray = weakHashMap.get(key);
                    if (sparseArray == null) {
                        sparseArray = new SparseArray<>();
                        weakHashMap.put(key, sparseArray);
                    }
                    // The configuration is stored at inflation time and compared against the
                    // current one on the next lookup.
                    sparseArray.append(id, new ResourceCache.Entry(inflated, key.resources.getConfiguration()));
                    result = inflated;
                }
            } else {
                // Results from the framework are not cached here. The theme is passed only on API
                // 23 and above.
                result = Build.VERSION.SDK_INT >= 23 ? resources.getColorStateList(id, theme) : resources.getColorStateList(id);
            }
        }
        return result;
    }

    public static final boolean isNewerState(PageHint hint, PageHint previous, LoadDirection direction) {
        Intrinsics.checkNotNullParameter(hint, "<this>");
        if (previous != null) {
            // A null previous, or an access hint following an initial hint, counts as newer. An
            // initial hint following an access hint does not. Otherwise, equal offsets count as
            // newer only if the previous hint reaches further in the direction: previous 5 against
            // hint 3 returns true, previous 2 against 3 returns false. Different offsets always
            // return true.
            if ((!(previous instanceof PageHint.InitialHint) || !(hint instanceof PageHint.AccessHint)) && (((hint instanceof PageHint.InitialHint) && (previous instanceof PageHint.AccessHint)) || (hint.firstOffset == previous.firstOffset && hint.lastOffset == previous.lastOffset && previous.itemsBeyond(direction) <= hint.itemsBeyond(direction)))) {
                return false;
            }
        }
        return true;
    }
}
