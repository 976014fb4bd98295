/*
 * Builds one Volley GET for the given page address, first replacing each occurrence of YOUTUBE_API
 * in it with YOUTUBE_API_URL. It queues the request on a request queue built from the listener's
 * application context. The answer text reaches onTaskCompleted together with the caller's task
 * code, so one listener can tell several requests apart.
 */
package com.sb.android.acg.upgrade.ApiCall;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sb.android.acg.upgrade.apiinterface.VolleyTaskCompleteListener;
import com.sb.android.acg.upgrade.util.Webconstants;

/**
 * Fetches one page of the YouTube playlist and hands the answer to the listener, which is the
 * screen that asked for it.
 */
public class GamblingYoutubeVideoApi {

    /**
     * The listener must also be a Context, since it is cast to one to build the queue; any other
     * listener makes that cast throw ClassCastException.
     */
    public GamblingYoutubeVideoApi(final VolleyTaskCompleteListener listener, String url, final int taskCode) {
        StringRequest request = new StringRequest(Request.Method.GET,
                url.replace(Webconstants.YOUTUBE_API, Webconstants.YOUTUBE_API_URL),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onTaskCompleted(taskCode, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Volley.newRequestQueue(((Context) listener).getApplicationContext()).add(request);
    }
}
