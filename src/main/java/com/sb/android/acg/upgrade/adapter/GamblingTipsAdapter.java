/*
 * Feeds an array of tip titles into list rows and makes each row open a screen when tapped.
 * getView inflates or reuses a row through a ViewHolder kept in the view's tag, sets the title
 * from tips, and attaches a click listener. Row 0 launches the videos screen. Every other row
 * launches the web page screen with a link, a flag and a toolbar title, all read from the two
 * parallel arrays at position minus one.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.activity.GamblingVideosActivity;
import com.sb.android.acg.upgrade.activity.VisitWebsiteActivity;

public class GamblingTipsAdapter extends BaseAdapter {
    Context context;
    String[] tips;
    /**
     * Paths appended to the base address. Entry i pairs with toolBarTitles[i], so the two arrays
     * must keep the same length and order.
     */
    String[] websiteLinks = {"slot-machines.html","video-poker.html","blackjack.html","craps.html",
            "basics-of-gambling/roulette.html","how-to-play-baccarat.html","basics-of-gambling/basics-of-let-it-ride.html",
            "how-to-play-three-card-poker.html","casino-comps.html"};
    String[] toolBarTitles = {"Slot Machines","Video Poker","Blackjack","Craps","Roulette","Baccarat","Let It Ride","Three Card Poker","Casino Comps"};

    public GamblingTipsAdapter(Context context, String[] tips) {
        this.context = context;
        this.tips =tips;
    }

    @Override
    public int getCount() {
        return tips.length;
    }

    @Override
    public Object getItem(int position) {
        return tips[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a fresh row is inflated and its
        // holder is cached in the tag. Recycled rows skip the findViewById lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list,
                    parent, false);
             viewHolder.title = convertView.findViewById(R.id.tv_common);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(tips[position]);

        // Copied to a final local so the anonymous listener can capture it. The listener is set
        // again on each bind, so a recycled row opens the item it now shows.
        final int index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first item opens the videos; the rest map to website pages shifted by one
                if(index==0){
                    Intent intent = new Intent(context, GamblingVideosActivity.class);
                    context.startActivity(intent);
                }else{
                    // For example, tapping row 1 reads index 0 (Slot Machines), and row 3 reads
                    // index 2 (Blackjack). This means tips needs no more entries than websiteLinks
                    // plus one.
                    int pos =index-1;
                    Intent intent = new Intent(context, VisitWebsiteActivity.class);
                    intent.putExtra("link","https://www.gaming-tips.example/"+websiteLinks[pos]);
                    intent.putExtra("from_tips",1);
                    intent.putExtra("toolbar_title",toolBarTitles[pos]);
                    context.startActivity(intent);
                }



            }
        });


        return convertView;
    }

    private class ViewHolder {
        TextView title;
    }
}
