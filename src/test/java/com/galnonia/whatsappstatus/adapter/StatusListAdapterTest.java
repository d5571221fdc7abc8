/*
 * Binds two rows of StatusListAdapter directly, without a RecyclerView, to check behaviour right
 * at the cut boundary. A 190-character text is kept whole and a 191-character one is cut. Only the
 * value "1" turns on the read and favourite icons; null and "0" show the off icons.
 */
package com.galnonia.whatsappstatus.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.activities.AboutActivity;
import com.galnonia.whatsappstatus.model.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusListAdapterTest {
    /**
     * Builds a status whose description is length 'a' characters, with the given read and
     * favourite values.
     */
    private static MediaInfo status(int length, String read, String favourite) {
        MediaInfo item = new MediaInfo();
        item.description = new String(new char[length]).replace('\0', 'a');
        item.read = read;
        item.favourite = favourite;
        return item;
    }

    @Test
    public void rowCutsOnlyPast190AndMarksOnlyByOne() {
        // The activity serves only as a themed context for inflating rows.
        Activity context = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArrayList<MediaInfo> items = new ArrayList<>();
        // 190 characters with read null and favourite "1"; the next status has 191 characters,
        // read "1" and favourite "0".
        items.add(status(190, null, "1"));
        items.add(status(191, "1", "0"));
        StatusListAdapter adapter = new StatusListAdapter(context, items);
        // Expected per row: text length, read icon and favourite icon. 191 characters become 190
        // plus "...", which is 193.
        int[][] expected = {{190, R.drawable.unread, R.mipmap.favorite1}, {193, R.drawable.read, R.mipmap.favorite0}};
        for (int i = 0; i < items.size(); i++) {
            StatusListAdapter.DetailViewHolder row = (StatusListAdapter.DetailViewHolder)
                    adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(expected[i][0], row.shortcutText.getText().length());
            assertEquals(expected[i][1], icon(row.readStatusIcon));
            assertEquals(expected[i][2], icon(row.favouriteIcon));
        }
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
