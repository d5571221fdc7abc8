/*
 * RecyclerView adapter that shows StatusItem rows, each with a title and an icon, inflated from
 * category_simple_detail_row. The caller hands the list to the constructor and may register an
 * OnItemClickListener. Each holder forwards clicks on its whole row to that listener, together
 * with the holder's adapter position. The list is kept by reference, so changes made to it only
 * show after the adapter is notified.
 */
package com.galnonia.whatsappstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.model.StatusItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces the null default, and getItemCount reads it unchecked, so a null
     * list passed in makes getItemCount throw.
     */
    ArrayList<StatusItem> items = null;
    /**
     * May stay null, in which case the holder ignores row clicks.
     */
    OnItemClickListener listener;
    Context context;


    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.cat_title_id);
            imageView = itemView.findViewById(R.id.cat_image_id);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after rows are bound still receives
            // their clicks.
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
                // removed, and listeners receive that value as it is.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public CategoryAdapter(Context context, ArrayList<StatusItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Name and icon are set only when non-null, so a recycled holder keeps the previous
        // item's text or image for null fields.
        StatusItem item = items.get(position);
        if (item.getName() != null) {
            ((CategoryViewHolder) holder).titleText.setText(item.getName().toString());
        }
        // The icon id is a drawable resource id.
        if (item.getIconId() != null) {
            ((CategoryViewHolder) holder).imageView.setImageResource(item.getIconId());
        }
        // A fresh animation is loaded on every bind, so a title replays the show animation each
        // time its row is rebound, for example when scrolled back into view.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show);
        ((CategoryViewHolder) holder).titleText.startAnimation(anim);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching the row to it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_simple_detail_row, parent, false);
        return new CategoryViewHolder(view);
    }
}
