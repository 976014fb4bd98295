/*
 * Callback that receives a request's response code and raw response text.
 */
package com.sb.android.acg.upgrade.apiinterface;

public interface VolleyTaskCompleteListener {

    void onTaskCompleted(int responseCode, String response) ;

}
