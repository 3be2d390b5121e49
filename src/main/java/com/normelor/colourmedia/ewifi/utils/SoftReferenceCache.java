package com.normelor.colourmedia.ewifi.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Memory cache whose values the VM may reclaim when memory runs low.
 */
public class SoftReferenceCache {
	private HashMap<String, SoftReference<Object>> map = new HashMap<String, SoftReference<Object>>();

	/**
	 * null when absent or already reclaimed.
	 */
	public Object get2(String key) {
		SoftReference<Object> ref = map.get(key);
		return ref == null ? null : ref.get();
	}

	public void put(String key, Object value) {
		map.put(key, new SoftReference<Object>(value));
	}
}
