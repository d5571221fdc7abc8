/*
 * RecyclerView adapter for MediaInfo rows that shows each item's description as HTML-rendered
 * text, plus read and favourite icons chosen from the item's string flags. Rows are inflated from
 * category_detail_row. The row and its three icons all report clicks to one OnItemClickListener,
 * which tells them apart by the clicked view. The list is kept by reference and indexed directly
 * by the bind position.
 */
package com.galnonia.whatsappstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.model.MediaInfo;

import java.util.ArrayList;

public class StatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<MediaInfo> items = null;
    OnItemClickListener listener;
    Context context;

    public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView shortcutText;
        public ImageView readStatusIcon;
        public ImageView favouriteIcon;
        public ImageView copyIcon;

        public DetailViewHolder(View itemView) {
            super(itemView);
            shortcutText = itemView.findViewById(R.id.shortcut_text_id);
            readStatusIcon = itemView.findViewById(R.id.detill_row_read_status);
            favouriteIcon = itemView.findViewById(R.id.detill_row_favourite);
            copyIcon = itemView.findViewById(R.id.detill_row_copy_clipbaord);
            // Each of the three icons and the row itself gets this same handler, so the listener
            // receives the exact clicked view and can branch on its id.
            copyIcon.setOnClickListener(this);
            favouriteIcon.setOnClickListener(this);
            readStatusIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public StatusListAdapter(Context context, ArrayList<MediaInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaInfo item = items.get(position);
        // A null entry skips all binding, so a recycled holder keeps showing the previous item's
        // text and icons.
        if (item != null) {
            String text = "";
            // Defaults are unread and favorite0. Read "1" marks read and favourite "1" marks
            // favourite; null or any other value keeps the default.
            int readIcon = R.drawable.unread;
            int favIcon = R.mipmap.favorite0;

            if (item.getRead() != null && item.getRead().equals("1")) {
                readIcon = R.drawable.read;
            }
            if (item.getFavourite() != null && item.getFavourite().equals("1")) {
                favIcon = R.mipmap.favorite1;
            }
            // The shown text comes from getDescription(); null gives an empty string.
            if (item.getDescription() != null) {
                text = item.getDescription().toString();
            }
            // Only descriptions longer than 190 characters are cut: a 250-character description
            // becomes its first 190 characters plus "...", which is 193 characters shown. Text of
            // exactly 190 characters is left whole.
            if (text != null && text.length() > 190) {
                text = text.substring(0, 190) + "...";
            }
            DetailViewHolder vh = (DetailViewHolder) holder;
            // Html.fromHtml turns markup in the description into styled text rather than showing
            // the tags.
            vh.shortcutText.setText(Html.fromHtml(text));
            // Both icons are set on every bind, so recycled rows never keep stale read or
            // favourite states.
            vh.readStatusIcon.setImageResource(readIcon);
            vh.favouriteIcon.setImageResource(favIcon);


            // The animation is reloaded per bind, so the text animates each time its row is
            // rebound.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show);
            vh.shortcutText.startAnimation(anim);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_detail_row, parent, false);
        return new DetailViewHolder(view);
    }
}
