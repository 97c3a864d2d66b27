/*
 * Holds named values as a multi-map: a second put under an existing key turns the entry into a
 * list, so one key can carry an array. As a request, toString serializes the map by type to JSON,
 * Base64 of that JSON, or a query string. As a response, a body is parsed into the same map, after
 * Base64 decoding when needed. The getters read the value at an index and convert between strings,
 * ints and doubles where they can, falling back to a default.
 */
package com.n2.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.n2.utility.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParams {
	private static final String TAG = "Http";
	/**
	 * Values are String, Integer or Double, or a List of those for repeated keys.
	 */
	private Map values;
	private int type;

	private HttpResponse httpResult;

	/**
	 * Set when a body fails to decode or parse, or holds a value of an unsupported type. Values
	 * read before the failure stay in the map.
	 */
	public boolean parseFailed = false;

	public static final int TYPE_JSON = 0;
	public static final int TYPE_BASE64 = 1;
	public static final int TYPE_URL_ENCODED = 2;
	public static final int TYPE_RAW = 3;

	public RequestParams(int type) {
		values = new HashMap();
		this.type = type;
	}

	/**
	 * Nothing is parsed for URL-encoded or raw types or for an empty body, but the response is
	 * kept so getData and getCookies still work. The type field isn't assigned here, so getType
	 * returns TYPE_JSON for objects built this way.
	 */
	public RequestParams(HttpResponse response, int type) {
		values = new HashMap();
		if (response == null)
			return;

		httpResult = response;
		if (type == TYPE_URL_ENCODED || type == TYPE_RAW
				|| TextUtils.isEmpty(response.data))
			return;

		String src = response.data;
		String json = null;
		if (type == TYPE_BASE64) {
			try {
				// The decoded bytes are turned into text with the platform default charset.
				json = new String(Base64.decode(src.getBytes(), Base64.DEFAULT));
				Logger.logDebug(TAG, "HttpValue,json:%s", json);
			} catch (Exception e) {
				e.printStackTrace();
				parseFailed = true;
				return;
			}
		} else
			json = src;

		parseJson(json);
	}

	public RequestParams() {
		values = new HashMap();
		type = TYPE_BASE64;
	}

	private void parseJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			parseObject(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			parseFailed = true;
		}
	}

	private void parseObject(JSONObject jsonObject) {
		Iterator keys = jsonObject.keys();
		while (keys.hasNext()) {
			Object name = keys.next();
			if (name instanceof String) {
				parseField(jsonObject, (String) name);
			} else {
				parseFailed = true;
			}
		}
	}

	private void parseField(JSONObject jsonObject, String name) {
		try {
			Object value = jsonObject.get(name);
			putParsed(name, value);
		} catch (Exception e) {
			e.printStackTrace();
			parseFailed = true;
		}
	}

	/**
	 * Arrays are flattened: each element is put under the same key, so [1,2] becomes a List of two
	 * Integers, and a one-element array reads like a plain value. Nested objects, booleans, longs
	 * and nulls set parseFailed and are skipped.
	 */
	private void putParsed(String name, Object value) {
		if (value instanceof String) {
			putString(name, (String) value);
		} else if (value instanceof Integer) {
			putInt(name, ((Integer) value).intValue());
		} else if (value instanceof Double) {
			putDouble(name, ((Double) value).doubleValue());
		} else if (value instanceof Float) {
			putDouble(name, ((Float) value).doubleValue());
		} else if (value instanceof JSONArray) {
			putArray(name, (JSONArray) value);
		} else
		// unsupported type, e.g. JSONObject
		{
			parseFailed = true;
		}
	}

	private void putArray(String name, JSONArray values) {
		try {
			for (int i = 0; i < values.length(); ++i) {
				Object element = values.get(i);
				putParsed(name, element);
			}
		} catch (Exception e) {
			e.printStackTrace();
			parseFailed = true;
		}
	}

	/**
	 * Strings are written quoted and escaped, numbers as their toString form, and lists as JSON
	 * arrays of their elements.
	 */
	private void appendValue(Object value, StringBuffer buf) {
		if (value instanceof String) {
			buf.append(JSONObject.quote((String) value));
		} else if (value instanceof Integer) {
			buf.append(value.toString());
		} else if (value instanceof Double) {
			buf.append(value.toString());
		} else if (value instanceof List) {
			List list = (List) value;
			Log.i("Value", "value is list:" + list.size());
			buf.append('[');
			for (int i = 0; i < list.size(); ++i) {
				appendValue(list.get(i), buf);
				if (i != list.size() - 1)
					buf.append(',');
			}
			buf.append(']');
		}
	}

	/**
	 * The key is written without escaping, unlike string values.
	 */
	private void appendKey(String key, StringBuffer buf) {
		buf.append('"').append(key).append('"').append(':');
	}

	/**
	 * Index 0 addresses a single value, and a higher index resolves only inside a List. For a key
	 * holding ["a","b"], index 1 gives "b" and index 2 gives null. A Double gives null here.
	 */
	private String stringValue(Object value, int index) {
		if (value instanceof String) {
			String stringValue = (String) value;
			if (index == 0) {
				return stringValue;
			} else {
				return null;
			}
		} else if (value instanceof Integer) {
			if (index == 0) {
				return value.toString();
			} else {
				return null;
			}
		} else if (value instanceof List) {
			return stringAt((List) value, index);
		}
		return null;
	}

	private String stringAt(List list, int index) {
		if (index >= list.size())
			return null;
		return stringValue(list.get(index), 0);
	}

	/**
	 * Strings convert through parseInt. A Double doesn't convert and gives null, so getInt on a
	 * decimal value returns the default.
	 */
	private Integer intValue(Object value, int index) {
		if (value instanceof String) {
			String stringValue = (String) value;
			if (index == 0) {
				return parseInt(stringValue);
			} else {
				return null;
			}
		} else if (value instanceof Integer) {
			int intValue = ((Integer) value).intValue();
			if (index == 0) {
				return intValue;
			} else {
				return null;
			}
		} else if (value instanceof List) {
			return intAt((List) value, index);
		}
		return null;
	}

	private Integer intAt(List list, int index) {
		if (index >= list.size()) {
			return null;
		}
		return intValue(list.get(index), 0);
	}

	/**
	 * Every stored scalar type converts here, so getDouble also reads ints and numeric strings.
	 */
	private Double doubleValue(Object value, int index) {
		if (value instanceof String) {
			String stringValue = (String) value;
			if (index == 0) {
				return parseDouble(stringValue);
			} else {
				return null;
			}
		} else if (value instanceof Integer) {
			int intValue = ((Integer) value).intValue();
			if (index == 0) {
				return (double) intValue;
			} else {
				return null;
			}
		} else if (value instanceof Double) {
			Double doubleValue = (Double) value;
			if (index == 0) {
				return doubleValue;
			} else {
				return null;
			}
		} else if (value instanceof List) {
			return doubleAt((List) value, index);
		}
		return null;
	}

	private Double doubleAt(List list, int index) {
		if (index >= list.size())
			return null;
		return doubleValue(list.get(index), 0);
	}

	/**
	 * Appends to an existing List in place and reports whether it could.
	 */
	private boolean addToList(Object oldValue, Object value) {
		if (oldValue instanceof List) {
			List list = (List) oldValue;
			list.add(value);
			Log.i("Value", "put array:" + value.toString() + ",size:"
					+ list.size());
			return true;
		} else {
			return false;
		}
	}

	private Object pairList(Object oldValue, Object value) {
		List list = new ArrayList();
		list.add(oldValue);
		list.add(value);
		return list;
	}

	private Double parseDouble(String stringValue) {
		try {
			return Double.valueOf(stringValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only digit-only text is parsed, so "-5" or " 5" gives null. Digits beyond the int range fail
	 * inside valueOf and also give null.
	 */
	private Integer parseInt(String stringValue) {
		Integer value = null;

		if (TextUtils.isDigitsOnly(stringValue)) {
			try {
				value = Integer.valueOf(stringValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * The first value under a key is stored as it is, the second turns both into a two-element
	 * List, and later ones are appended. putInt("n",1), putInt("n",2), putInt("n",3) stores
	 * [1,2,3].
	 */
	private void put(String key, Object value) {
		Object oldValue = values.get(key);
		if (oldValue == null) {
			values.put(key, value);
		} else {
			boolean ret = addToList(oldValue, value);
			if (!ret) {
				Object listValue = pairList(oldValue, value);
				values.remove(key);
				values.put(key, listValue);
			}
		}
	}

	public void putString(String key, String str) {
		// A null string is stored as empty, so serialization and lookups have a value to work
		// with.
		if (str == null)
			str = "";
		put(key, str);
	}

	public void putInt(String key, int value) {
		put(key, value);
	}

	public void putDouble(String key, double value) {
		put(key, value);
	}

	public void remove(String key) {
		values.remove(key);
	}

	public String getData() {
		return httpResult != null ? httpResult.data : null;
	}

	public String getString(String key) {
		return getString(key, 0, null);
	}

	public String getString(String key, String defaultValue) {
		return getString(key, 0, defaultValue);
	}

	public String getString(String key, int index) {
		return getString(key, index, null);
	}

	public String getString(String key, int index, String defaultValue) {
		Object object = values.get(key);
		if (object != null) {
			String str = stringValue(object, index);
			if (str != null)
				return str;
		}
		return defaultValue;
	}

	/**
	 * Counts the values under a key: 0 when absent, the list length for a repeated key, otherwise
	 * 1.
	 */
	public int size2(String key) {
		Object object = values.get(key);
		if (object == null)
			return 0;
		if (object instanceof List) {
			List list = (List) object;
			return list.size();
		}
		return 1;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return getInt(key, 0, defaultValue);
	}

	public int getIntAt(String key, int index) {
		return getInt(key, index, 0);
	}

	public int getInt(String key, int index, int defaultValue) {
		Object object = values.get(key);
		if (object != null) {
			Integer intValue = intValue(object, index);
			if (intValue != null)
				return intValue.intValue();
		}
		return defaultValue;
	}

	public double getDouble(String key) {
		return getDouble(key, 0, 0.0);
	}

	public double getDouble(String key, double defaultValue) {
		return getDouble(key, 0, defaultValue);
	}

	public double getDouble(String key, int index) {
		return getDouble(key, index, 0.0);
	}

	public double getDouble(String key, int index, double defaultValue) {
		Object object = values.get(key);
		if (object != null) {
			Double value = doubleValue(object, index);
			if (value != null)
				return value.doubleValue();
		}
		return defaultValue;
	}

	private String toBase64String() {
		String jsonString = toJsonString();
		// Uses the platform default charset. Base64.DEFAULT inserts line breaks into long output.
		return Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT);
	}

	/**
	 * Keys come out in HashMap iteration order, not insertion order.
	 */
	private String toJsonString() {
		Iterator iter = values.entrySet().iterator();
		Map.Entry entry = null;
		StringBuffer buf = new StringBuffer();
		boolean first = true;
		buf.append('{');
		while (iter.hasNext()) {
			if (first)
				first = false;
			else
				buf.append(',');
			entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			appendKey(key, buf);
			Object value = entry.getValue();
			appendValue(value, buf);
		}

		buf.append('}');
		return buf.toString();
	}

	/**
	 * Keys are written unencoded. Values are URL-encoded with the platform default encoding, and a
	 * List value is encoded from its toString form.
	 */
	private String toQueryString() {
		Iterator iter = values.entrySet().iterator();
		Map.Entry entry = null;
		StringBuffer buf = new StringBuffer();
		boolean first = true;
		while (iter.hasNext()) {
			if (first)
				first = false;
			else
				buf.append('&');
			entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			buf.append(key).append('=');
			String value = URLEncoder.encode(entry.getValue().toString());
			buf.append(value);
		}
		return buf.toString();
	}

	public int getType() {
		return type;
	}

	public String getCookies(boolean skipSecure) {
		return httpResult != null ? httpResult.getCookies(skipSecure)
				: null;
	}

	/**
	 * JSON and Base64 have their own branches; URL-encoded, raw and any other type produce the
	 * query string.
	 */
	public String toString() {
		return type == TYPE_JSON ? toJsonString()
				: (type == TYPE_BASE64 ? toBase64String() : toQueryString());
	}
}
