/*
 * Backs a list view with the caller's offers and reads that list directly, so changes to it show
 * once the adapter is notified. Each row reuses a recycled view when one is offered, fills in the
 * title and address, and gets its own click listener. That listener starts CouponDetailActivity
 * with the offer's title, alias, state and offer text as extras.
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
import com.sb.android.acg.upgrade.activity.CouponDetailActivity;
import com.sb.android.acg.upgrade.bean.SpecialOffer;

import java.util.List;

/**
 * The special offers, title over address. Tapping a row opens its CouponDetailActivity.
 */
public class BookCouponAdapter extends BaseAdapter {
    Context context;
    List<SpecialOffer> specialOffers;

    public BookCouponAdapter(Context context, List<SpecialOffer> specialOffers) {
        this.context = context;
        this.specialOffers = specialOffers;
    }

    @Override
    public int getCount() {
        return specialOffers.size();
    }

    @Override
    public Object getItem(int position) {
        return specialOffers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already hold the two-line layout, so only new rows are inflated,
        // unattached, because the list adds them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_two_lines, parent, false);
        }
        // It is final so the click listener below keeps this row's offer; a recycled row gets a
        // new listener on its next bind, which replaces the old one.
        final SpecialOffer specialOffer = specialOffers.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(specialOffer.title);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(specialOffer.address);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                // The hotelName key carries the offer's title.
                intent.putExtra("hotelName", specialOffer.title);
                intent.putExtra("alias", specialOffer.alias);
                intent.putExtra("state", specialOffer.state);
                intent.putExtra("specialOffer", specialOffer.specialoffer);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
