package com.nordetra.api.ctwifi;

import android.net.TrafficStats;

/**
 * The device's traffic counter: bytes received and sent since boot.
 */
public class TimeUtil {
    public static long getFlux() {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }
}
