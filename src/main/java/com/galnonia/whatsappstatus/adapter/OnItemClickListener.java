package com.galnonia.whatsappstatus.adapter;

import android.view.View;

/**
 * v is the view that was clicked, which may be an icon inside a row rather than the row itself;
 * position comes from the holder's getAdapterPosition().
 */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
