/*
 * Lists videos from a YouTube playlist, fetched page by page from the YouTube Data API and
 * appended to one list as the user scrolls to the end. onCreate requests the first page through
 * GamblingYoutubeVideoApi. Each answer arrives in onTaskCompleted, which parses the items into
 * videosBeans and stores nextPageToken. The first answer creates the adapter and hides the
 * progress overlay; later answers go through returnRes to drop the footer and refresh the list.
 * The scroll listener, the loadMoreListItems thread and returnRes share loadingMore, isfirstRun,
 * nextPageToken and viewFooter, and tapping a row opens that video with ACTION_VIEW.
 */
package com.sb.android.acg.upgrade.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.ApiCall.GamblingYoutubeVideoApi;
import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.adapter.GamblingVideoAdapter;
import com.sb.android.acg.upgrade.animation.Anim;
import com.sb.android.acg.upgrade.bean.GamblingVideosBean;
import com.sb.android.acg.upgrade.apiinterface.VolleyTaskCompleteListener;
import com.sb.android.acg.upgrade.manager.NetworkManager;
import com.sb.android.acg.upgrade.util.Webconstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamblingVideosActivity extends BaseActivity implements VolleyTaskCompleteListener{
    GamblingVideoAdapter gamblingVideoAdapter;
    Toolbar toolbar;
    /**
     * True until the first page is shown; while true, no loading footer is added and an answer
     * builds the adapter instead of refreshing it.
     */
    boolean isfirstRun = true;
    /**
     * Token for the next page from the last answer; it is null when the answer had none, which
     * marks the end of the playlist.
     */
    String nextPageToken;
    @BindView(R.id.lv_gambling)
    ListView lvGamblingVideos;
    @BindView(R.id.layout_progress) RelativeLayout progressLayout;
    boolean loadingMore = false;
    View viewFooter;
    /**
     * Every parsed page is appended here, and row positions in the list index straight into it.
     */
    ArrayList<GamblingVideosBean> videosBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gambling);
        ButterKnife.bind(this);
        setToolBar();
        String video_api = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=UU-x4b_ZpsSUS3ICfwHWkO2A&key=YOUR_YOUTUBE_API_KEY";
        if (nextPageToken!= null)
            video_api = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=UU-x4b_ZpsSUS3ICfwHWkO2A&key=YOUR_YOUTUBE_API_KEY&pageToken="+nextPageToken;
        lvGamblingVideos.setOnItemClickListener(onItemClickListener);
        // With no network, no request is sent and the progress overlay stays visible.
        if (NetworkManager.isNetworkAvailable(GamblingVideosActivity.this))
            new GamblingYoutubeVideoApi(GamblingVideosActivity.this,video_api, 0);
        lvGamblingVideos.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 50 rows, first visible index 42 and 8 rows visible, 42 + 8 = 50
                // equals the total, so the end is reached and another page may be requested.
                int loadcount = firstVisibleItem + visibleItemCount;
                // The non-zero test keeps an empty list, where 0 equals 0, from firing a request.
                if (loadcount != 0 && loadcount == totalItemCount) {
                    // loadingMore is set before the thread starts and cleared in returnRes or on a
                    // broken answer, holding off further requests while a page is loading.
                    if (!loadingMore) {
                        if (NetworkManager.isNetworkAvailable(GamblingVideosActivity.this)) {
                            if (!isfirstRun) {
                                LayoutInflater inflater = getLayoutInflater();
                                viewFooter = inflater.inflate(R.layout.list_footer_loading, lvGamblingVideos, false);
                                // Added as not selectable, so tapping the footer produces no item
                                // click.
                                lvGamblingVideos.addFooterView(viewFooter, null, false);
                            }
                            loadingMore = true;
                            // Loading continues on a new thread; the answer comes back through
                            // onTaskCompleted, and list changes go through runOnUiThread.
                            Thread thread = new Thread(null, loadMoreListItems);
                            thread.start();
                        }
                    }
                }
            }
        });
    }

    private void setToolBar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        actionBar.setHomeAsUpIndicator(upArrow);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.gambling_videos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Runs off the UI thread. With no token the list has ended: the footer is removed and nothing
     * is requested.
     */
    private Runnable loadMoreListItems = new Runnable() {
        @Override
        public void run() {
            loadingMore = true;
            if (nextPageToken!= null)
                Log.d("===page","page : "+nextPageToken);
            else runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lvGamblingVideos.removeFooterView(viewFooter);
                    gamblingVideoAdapter.notifyDataSetChanged();
                }
            });
            // Built even when the token is null; the check below sends it only when a token exists
            // and a network is up.
            String loadmore_url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=UU-x4b_ZpsSUS3ICfwHWkO2A&key=YOUR_YOUTUBE_API_KEY&pageToken="+nextPageToken;
            if (nextPageToken != null && NetworkManager.isNetworkAvailable(GamblingVideosActivity.this))
                new GamblingYoutubeVideoApi(GamblingVideosActivity.this,loadmore_url, 0);
        }
    };
    /**
     * Posted to the UI thread; it ends a page load by removing the footer, refreshing the adapter
     * and allowing the next request.
     */
    private Runnable returnRes = new Runnable() {
        @Override
        public void run() {
            Log.d("===res", "loading is false");
            lvGamblingVideos.removeFooterView(viewFooter);
            gamblingVideoAdapter.notifyDataSetChanged();
            loadingMore = false;
            isfirstRun = false;
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (NetworkManager.isNetworkAvailable(GamblingVideosActivity.this)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position indexes videosBeans directly, which holds because no header views are
                // added here and the footer is not selectable.
                intent.setData(Uri.parse(videosBeans.get(position).getVideoUrl()));
                startActivity(intent);
            }
        }
    };

    @Override
    public void onTaskCompleted(int currentTask, String response) {
        try {
            JSONObject videoJson = new JSONObject(response);
            // optString with a null fallback leaves the token null when the key is absent, so the
            // last page stops further loading.
            nextPageToken = videoJson.optString("nextPageToken",null);
            Log.d("===page","page json: "+nextPageToken);
            JSONArray videosItems = videoJson.getJSONArray("items");

            for (int i=0 ;i<videosItems.length() ; i++) {
                GamblingVideosBean videosBean = new GamblingVideosBean();

                // Each item needs snippet.title, thumbnails.medium.url, resourceId.videoId and
                // description. Any missing key throws JSONException and drops the remaining items,
                // while items parsed before it stay in videosBeans.
                JSONObject snippet = videosItems.getJSONObject(i).getJSONObject("snippet");
                videosBean.setTitle(snippet.getString("title"));
                JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                videosBean.setImageUrl(thumbnails.getJSONObject("medium").getString("url"));
                // The stored link is Webconstants.videoUrl followed by the item's videoId.
                videosBean.setVideoUrl(Webconstants.videoUrl+snippet.getJSONObject("resourceId").getString("videoId"));
                videosBean.setDescription(snippet.getString("description"));

                videosBeans.add(videosBean);

            }
            // Only the first answer creates the adapter, in setdata; later answers just refresh it
            // through returnRes on the UI thread.
            if (isfirstRun) {
                isfirstRun = false;
                Anim.fadeOutProgressLayout(GamblingVideosActivity.this,progressLayout);
                setdata(videosBeans);
            } else
                runOnUiThread(returnRes);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the loading footer and the progress overlay are taken away, and
            // the next scroll to the end may ask again.
            lvGamblingVideos.removeFooterView(viewFooter);
            Anim.fadeOutProgressLayout(GamblingVideosActivity.this, progressLayout);
            loadingMore = false;
        }
    }

    /**
     * Creates the adapter and attaches it on the UI thread, as this is called from the response
     * callback.
     */
    private void setdata(final ArrayList<GamblingVideosBean> videosBeans)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gamblingVideoAdapter = new GamblingVideoAdapter(GamblingVideosActivity.this,videosBeans);
                lvGamblingVideos.setAdapter(gamblingVideoAdapter);
            }
        });
    }
}
