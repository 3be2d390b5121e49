/*
 * Accepts only files whose names start with cache_, which limits what the cache's delete helpers
 * remove.
 */
package com.normelor.colourmedia.request.cache;

import java.io.File;
import java.io.FilenameFilter;

class CacheFilenameFilter implements FilenameFilter {
	  @Override
	  public boolean accept(final File dir, final String filename) {
	    return filename.startsWith("cache_");
	  }
}
