/*
 * Binds a list of video beans into rows that show a title and a thumbnail. getView reuses rows
 * through a ViewHolder kept in the view tag and sets the bean's title. It then has Picasso load
 * the bean's image URL into the ImageView, or load a bundled placeholder drawable when that URL is
 * empty.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.bean.GamblingVideosBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GamblingVideoAdapter extends BaseAdapter {
    Context context;
    ArrayList<GamblingVideosBean> gamblingVideosBeans;

    public GamblingVideoAdapter(Context context, ArrayList<GamblingVideosBean> gamblingVideosBeans) {
        this.context = context;
        this.gamblingVideosBeans = gamblingVideosBeans;
    }

    @Override
    public int getCount() {
        return gamblingVideosBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only freshly inflated rows look up their child views; recycled rows take the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_gambling_videos,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvGamblingVideo = convertView.findViewById(R.id.tv_gamblingTitle);
            viewHolder.imgGamblingVideo = convertView.findViewById(R.id.img_gamblingVideo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvGamblingVideo.setText(gamblingVideosBeans.get(position).getTitle());


        // An empty URL string selects the local no_image drawable, scaled with fit() to the
        // ImageView's measured size. Any non-empty URL is loaded as given, so each bind issues a
        // new load into the same ImageView.
        if(gamblingVideosBeans.get(position).getImageUrl().length()>0){
            Picasso.get().load(gamblingVideosBeans.get(position).getImageUrl()).into(viewHolder.imgGamblingVideo);

        }else {
            Picasso.get().load(R.drawable.no_image).fit().into(viewHolder.imgGamblingVideo);
        }

        return convertView;
    }

    static class ViewHolder{
        TextView tvGamblingVideo;
        ImageView imgGamblingVideo;
    }
}
