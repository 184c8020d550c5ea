/*
 * Binds a list of event rows, each a string map, into recycled list items. getView inflates a row
 * or reuses a recycled one, then sets its background colour, image size, name, date and trimmed
 * address. It also hooks a click that opens the place detail screen for that row. The Context
 * passed in must be an Activity, because both inflation and screen measuring cast to it.
 */
package com.si.junagadhtourism.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.junagadhtourism.PlaceDetailActivity;
import com.si.junagadhtourism.R;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class EventListingAdapter extends BaseAdapter{
    /**
     * Holds the map of the row bound or clicked most recently; getView and every click handler
     * overwrite it, so it only means something right after it is assigned.
     */
    HashMap<String, String> result;
    private Context mContext;
    int layout;

    /**
     * Caches the child views found in a freshly inflated row so a recycled row skips the
     * findViewById lookups; it is stored as the row's tag.
     */
    static class ViewHolderItem {
        ImageView ivEvents;
        CustomTextView tvEventsName,tvCalender,tvAddress;
        RelativeLayout rlContent;
    }

    ArrayList<HashMap<String, String>> data;

    public EventListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aPlaceList) {
        mContext = c;
        layout = resource;
        this.data = aPlaceList;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the row's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder built; otherwise the holder tagged earlier is reused, which requires the recycled
        // view to have come from this adapter.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolderItem();

            viewHolder.ivEvents = (ImageView) convertView.findViewById(R.id.row_event_listing_iv_event);
            viewHolder.tvEventsName = (CustomTextView) convertView.findViewById(R.id.row_event_listing_tv_eventname);
            viewHolder.rlContent = (RelativeLayout)convertView.findViewById(R.id.row_event_rl_main_layout);
            viewHolder.tvCalender = (CustomTextView) convertView.findViewById(R.id.event_listing_tv_calender);
            viewHolder.tvAddress = (CustomTextView) convertView.findViewById(R.id.row_event_listing_tv_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }


        result = data.get(position);

        // The colour string is parsed on every bind; a value Color.parseColor cannot read throws
        // IllegalArgumentException.
        viewHolder.rlContent.setBackgroundColor(Color.parseColor(result.get("place_color")));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int nScreenWidth = displaymetrics.widthPixels;

        RelativeLayout.LayoutParams placeImageParams = (RelativeLayout.LayoutParams) viewHolder.ivEvents.getLayoutParams();
        placeImageParams.width = nScreenWidth;
        // Keeps a 1080:590 aspect ratio at full screen width using integer division, e.g. a width
        // of 1080 px gives a height of 590 and 720 px gives 393.
        placeImageParams.height = nScreenWidth * 590 / 1080;//1080*590

        viewHolder.tvEventsName.setSimpleCustomText(result.get("place_name"), Typeface.NORMAL);
        viewHolder.tvCalender.setSimpleCustomText(result.get("festival_date"), Typeface.NORMAL);
        // Splitting on the literal suffix drops it wherever it appears; the pieces are then
        // trimmed and joined with spaces, e.g. "Main Road, Junagadh, Gujarat, India" becomes "Main
        // Road, Junagadh " with a trailing space. An address without the suffix passes through
        // trimmed.
        String[] sarrPlaceAddress = result.get("place_address").split(", Gujarat, India");

        String sPlaceAddress = "";
        for (int placeIndex = 0; placeIndex < sarrPlaceAddress.length; placeIndex++) {
            sPlaceAddress = sPlaceAddress + sarrPlaceAddress[placeIndex].trim() + " ";
        }
        viewHolder.tvAddress.setSimpleCustomText(sPlaceAddress, Typeface.NORMAL);

        ImageLoader imageLoader = new ImageLoader(mContext);
        imageLoader.displayImage(result.get("place_image"), viewHolder.ivEvents);
        // setOnClickListener replaces any listener left on a recycled row, so each row opens only
        // its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the map from the captured position because the shared field may by now
                // hold another row's data.
                result = data.get(position);

                Intent intentPlaceDetail = new Intent(mContext, PlaceDetailActivity.class);
                intentPlaceDetail.putExtra("id_place", result.get("id_place"));
                intentPlaceDetail.putExtra("place_name", result.get("place_name"));
                mContext.startActivity(intentPlaceDetail);

            }
        });
        return convertView;
    }


}
