/*
 * Static accessors for the SIM and device identifiers from TelephonyManager, and for the brand and
 * model from Build.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    
    /**
     * Get SubscriberId
     */
    public static String getSubscriberId2(Context context){
        // Reading the subscriber and device ids needs the phone-state permission. Without it,
        // these TelephonyManager calls throw SecurityException.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getSubscriberId();
    }
    
    /**
     * Get SIM card provider name
     */
    public static String getSimOperatorName2(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getSimOperatorName();
    }
    
    /**
     * Get IMEI device id
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getDeviceId();
    }
    
    /**
     * get brand of Device
     */
    public static String getBrand(){
        return Build.BRAND;
    }
    
    /**
     * get model of Device, without spaces
     */
    public static String getModel(){
        // Removes every space, so "A B 1" becomes "AB1".
        return Build.MODEL.replace(" ", "");
    }
}
