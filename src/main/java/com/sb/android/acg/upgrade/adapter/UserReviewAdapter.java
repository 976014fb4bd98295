/*
 * Shows user reviews as list rows with name, title, comment, date and star rating, and opens a
 * detail screen for the tapped review. Rows are recycled through a ViewHolder whose fields
 * ButterKnife binds in its constructor; the holder is kept in the view tag. Each bind fills the
 * fields from the bean at that position. It also sets a click listener that passes the same bean's
 * values, including the full unsplit date, to PersonalReviewActivity as intent extras.
 */
package com.sb.android.acg.upgrade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.activity.PersonalReviewActivity;
import com.sb.android.acg.upgrade.bean.UserReviewBean;

import java.util.List;

public class UserReviewAdapter extends BaseAdapter {
    Context context;
    private List<UserReviewBean> userReviewBeansList;

    public UserReviewAdapter(Context context, List<UserReviewBean> userReviewBeansList) {
        this.context = context;
        this.userReviewBeansList = userReviewBeansList;
    }

    @Override
    public int getCount() {
        return userReviewBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so callers can cast the item to UserReviewBean.
        return userReviewBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // ButterKnife binding runs only when a row is inflated; recycled rows reuse the holder
        // already bound to their child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_user_review,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the date part is shown; the time after the first space is dropped
        String[] dateFormat = userReviewBeansList.get(position).getDate().split(" ", 2);

        viewHolder.tvUserReviewName.setText(userReviewBeansList.get(position).getName());
        viewHolder.tvUserReviewTitle.setText(userReviewBeansList.get(position).getTitle());
        viewHolder.tvUserReviewComment.setText(userReviewBeansList.get(position).getComment());
        // With a limit of 2 the split yields at most two parts, so "a b c" gives "a" and "b c". A
        // date with no space is shown whole.
        viewHolder.tvUserReviewDate.setText(dateFormat[0]);
        viewHolder.rbUserReviewRating.setRating(userReviewBeansList.get(position).getUser_rating());


        // The listener reads the list at click time through the captured position, so it sends
        // whatever bean sits at that index when tapped. It is replaced on each bind, so recycled
        // rows follow their new item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalReviewActivity.class);
                intent.putExtra("name", userReviewBeansList.get(position).getName());
                intent.putExtra("title", userReviewBeansList.get(position).getTitle());
                intent.putExtra("comment", userReviewBeansList.get(position).getComment());
                intent.putExtra("date", userReviewBeansList.get(position).getDate());
                intent.putExtra("rating", userReviewBeansList.get(position).getUser_rating());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_userReview_name)
        TextView tvUserReviewName;
        @BindView(R.id.rb_userReview_rating)
        RatingBar rbUserReviewRating;
        @BindView(R.id.tv_userReview_date)
        TextView tvUserReviewDate;
        @BindView(R.id.tv_userReview_title)
        TextView tvUserReviewTitle;
        @BindView(R.id.tv_userReview_comment)
        TextView tvUserReviewComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
