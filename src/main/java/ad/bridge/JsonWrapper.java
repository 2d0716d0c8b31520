/*
 * Wraps an org.json JSONObject and runs most reads and writes while holding that object's lock, so
 * such calls on the same object do not overlap. Put methods return the wrapper itself so calls can
 * be chained. Nested objects come back as new wrappers around the same stored JSONObject, so
 * writes through them change this one too. Those nested wrappers lock the nested object, not this
 * one.
 */
package ad.bridge;

import java.util.Iterator;
import java.util.Map;

import json.JsonArrayWrapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    /**
     * Also the monitor that every synchronized block here locks; code that uses this field
     * directly skips that locking.
     */
    public final JSONObject json;

    public JsonWrapper(String source) throws JSONException {
        json = new JSONObject(source);
    }

    public JsonWrapper(Map<?, ?> map) {
        json = new JSONObject(map);
    }

    public JsonWrapper() {
        json = new JSONObject();
    }

    /**
     * Stores the given object itself, not a copy, so the caller and this wrapper see each other's
     * changes.
     */
    public JsonWrapper(JSONObject jsonObject) {
        json = jsonObject;
    }

    public JsonWrapper putInt(String key, int value) throws JSONException {
        synchronized (json) {
            json.put(key, value);
            return this;
        }
    }

    public int getInt(String key) throws JSONException {
        synchronized (json) {
            return json.getInt(key);
        }
    }

    /**
     * Returns null instead of throwing when the key is missing or its value cannot be read as an
     * int.
     */
    public Integer getIntOrNull(String key) {
        try {
            synchronized (json) {
                return json.getInt(key);
            }
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A key mapped to JSONObject.NULL and a missing key both yield Java null.
     */
    public Object opt(String key) {
        synchronized (json) {
            if (json.isNull(key)) {
                return null;
            }
            return json.opt(key);
        }
    }

    /**
     * Gives an empty string when the key is missing.
     */
    public String optString(String key) {
        synchronized (json) {
            return json.optString(key);
        }
    }

    public JsonWrapper putString(String key, String value) throws JSONException {
        synchronized (json) {
            json.put(key, value);
            return this;
        }
    }

    /**
     * Unlike the other accessors, keys and length read without taking the lock.
     */
    public final Iterator<String> keys() {
        return json.keys();
    }

    public int length() {
        return json.length();
    }

    public String getString(String key) throws JSONException {
        synchronized (json) {
            return json.getString(key);
        }
    }

    public JsonArrayWrapper getArray(String key) throws JSONException {
        synchronized (json) {
            return new JsonArrayWrapper(json.getJSONArray(key));
        }
    }

    public JsonArrayWrapper optArray(String key) {
        synchronized (json) {
            JSONArray jsonArray = json.optJSONArray(key);
            if (jsonArray != null) {
                return new JsonArrayWrapper(jsonArray);
            }
            return null;
        }
    }

    public JsonWrapper optObject(String key) {
        synchronized (json) {
            JSONObject jsonObject = json.optJSONObject(key);
            if (jsonObject != null) {
                return new JsonWrapper(jsonObject);
            }
            return null;
        }
    }

    /**
     * When the key is missing or does not hold an object, the new empty wrapper is not stored
     * under the key, so writes to it never reach this object.
     */
    public JsonWrapper optObjectOrNew(String key) {
        synchronized (json) {
            JSONObject jsonObject = json.optJSONObject(key);

            if (jsonObject != null) {
                return new JsonWrapper(jsonObject);
            }

            return new JsonWrapper();
        }
    }

    /**
     * Returns true only if it stored the value; an existing key, even one holding JSONObject.NULL,
     * is left unchanged.
     */
    public boolean putIntIfAbsent(String key, int value) throws JSONException {
        synchronized (json) {
            if (!json.has(key)) {
                json.put(key, value);
                return true;
            }

            return false;
        }
    }

    public JsonWrapper putArray(String key, JsonArrayWrapper array) throws JSONException {
        synchronized (json) {
            // Stores the wrapper's inner array, not the wrapper object.
            json.put(key, (JSONArray) array.jsonArray);
            return this;
        }
    }

    @Override
    public String toString() {
        synchronized (json) {
            return json.toString();
        }
    }
}
