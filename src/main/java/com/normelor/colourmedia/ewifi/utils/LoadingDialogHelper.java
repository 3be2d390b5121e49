/*
 * Shows and dismisses a LoadingDialog for one context. Each showLoading overload creates a fresh
 * dialog, stores it in a single field, sets its message from a string resource or literal text,
 * makes it cancelable and shows it. dismissLoading dismisses only the most recently created
 * dialog. Exceptions are printed and swallowed.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;

public class LoadingDialogHelper {

    /**
     * Only the last dialog created is kept, so showing twice without dismissing leaves the earlier
     * dialog with no reference here.
     */
    private com.normelor.colourmedia.ewifi.view.LoadingDialog dialog = null;
    private Context context = null;

    public LoadingDialogHelper(final Context context1) {
        this.context = context1;
    }

    public void showLoading(int stringID, boolean canceledOnTouchOutside){
        try {
            dialog = com.normelor.colourmedia.ewifi.view.LoadingDialog.createDialog(context);
            dialog.setMessage(context.getResources().getString(stringID));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void showLoading(String txt, boolean canceledOnTouchOutside){
        try {
            dialog = com.normelor.colourmedia.ewifi.view.LoadingDialog.createDialog(context);
            dialog.setMessage(txt);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unlike the two-argument overloads, this leaves touch-outside cancelling at the dialog's
     * default.
     */
    public void showLoading(int stringID){
        try {
            dialog = com.normelor.colourmedia.ewifi.view.LoadingDialog.createDialog(context);
            dialog.setMessage(context.getResources().getString(stringID));
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void showLoading(String txt){
        try {
            dialog = com.normelor.colourmedia.ewifi.view.LoadingDialog.createDialog(context);
            dialog.setMessage(txt);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the first showLoading, and the field is not cleared afterwards.
     */
    public void dismissLoading(){
        try {
            if(dialog!=null){
            	dialog.dismiss();
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
