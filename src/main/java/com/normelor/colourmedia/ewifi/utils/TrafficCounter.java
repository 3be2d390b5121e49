/*
 * A mutable holder whose public fields callers update directly: byte totals, a chunk size, and
 * retry and error tallies. A new counter starts at zero with chunkSize 1024.
 */
package com.normelor.colourmedia.ewifi.utils;

public class TrafficCounter {
    public long totalBytes;
    public long lastBytes;
    public long chunkSize;
    public int retryCount;
    public int errorCount;

    public TrafficCounter() {
        totalBytes = 0;
        lastBytes = 0;
        chunkSize = 1024;
        retryCount = 0;
        errorCount = 0;
    }
}
