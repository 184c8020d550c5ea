/*
 * Binds place rows into list items that combine a full-width image with a half-width content panel
 * holding a shaped box, a name and a description. Every size and padding is derived from the
 * screen width at bind time. Clicking a row opens the place detail screen with that row's id and
 * name. The Context must be an Activity, since inflation and reading display metrics both cast to
 * it.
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

public class PlaceListingAdapter extends BaseAdapter{
    /**
     * Shared by getView and the click handlers; each overwrites it, so it reflects only the last
     * row bound or clicked.
     */
    HashMap<String, String> result;
    private Context mContext;
    int layout;

    /**
     * Holds the child views of one inflated row; it is tagged on the row so recycled rows avoid
     * repeated lookups.
     */
    static class ViewHolderItem {
        ImageView ivPlaces;
        CustomTextView  tvPlacesName,tvPlaceDesc;
        RelativeLayout rlContent, rlMainLayout;
        RelativeLayout rlContentShape;
    }

    ArrayList<HashMap<String, String>> data;

    public PlaceListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aPlaceList) {
        mContext = c;
        layout = resource;
        this.data = aPlaceList;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Gives back the position, not the row's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // With no recycled row, a new one is inflated and its holder tagged; otherwise the tag is
        // cast back, which requires recycled rows to come from this adapter.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolderItem();


            viewHolder.ivPlaces = (ImageView) convertView.findViewById(R.id.row_places_iv_place);
            viewHolder.tvPlacesName = (CustomTextView) convertView.findViewById(R.id.row_places_tv_places);
            viewHolder.tvPlaceDesc = (CustomTextView) convertView.findViewById(R.id.row_places_tv_description);
            viewHolder.rlContentShape = (RelativeLayout)convertView.findViewById(R.id.row_places_rl_content_shape);
            viewHolder.rlContent = (RelativeLayout)convertView.findViewById(R.id.row_places_rl_content);
            viewHolder.rlMainLayout = (RelativeLayout)convertView.findViewById(R.id.row_places_rl_main_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }


        result = data.get(position);

        // Throws IllegalArgumentException if place_color is not a colour string that
        // Color.parseColor accepts.
        viewHolder.rlMainLayout.setBackgroundColor(Color.parseColor(result.get("place_color")));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int nScreenWidth = displaymetrics.widthPixels;

        RelativeLayout.LayoutParams rlImageParams = (RelativeLayout.LayoutParams) viewHolder.rlContent.getLayoutParams();
        // The content panel takes half the screen width and the same height as the image; on a
        // 1080 px screen that gives 540 by 590.
        rlImageParams.width = nScreenWidth / 2;
        rlImageParams.height = nScreenWidth * 590 / 1080;//1080*590

        RelativeLayout.LayoutParams shapeImageParams = (RelativeLayout.LayoutParams) viewHolder.rlContentShape.getLayoutParams();
        // Offsets follow the panel height: with a 590 px panel the shape sits 88 px down (15%,
        // truncated) and gets 147 px of left padding (25%).
        shapeImageParams.setMargins(0,rlImageParams.height * 15 / 100,0,0);
        viewHolder.rlContentShape.setPadding(rlImageParams.height * 25 / 100, 0, 0, 0);

        // Text paddings follow the panel width: at 540 px the name gets 81 px on top and 27 px on
        // the right, and the description gets 27 px on top and 27 px on the right.
        viewHolder.tvPlacesName.setPadding(0, rlImageParams.width * 15 / 100, rlImageParams.width * 5 / 100, 0);
        viewHolder.tvPlaceDesc.setPadding(0, rlImageParams.width * 5 / 100, rlImageParams.width * 5 / 100, 0);


        RelativeLayout.LayoutParams placeImageParams = (RelativeLayout.LayoutParams) viewHolder.ivPlaces.getLayoutParams();
        placeImageParams.width = nScreenWidth;
        // Uses the same 1080:590 formula as the panel height, so the image and the panel end up
        // equally tall.
        placeImageParams.height = nScreenWidth * 590 / 1080;//1080*590

        viewHolder.tvPlacesName.setSimpleCustomText(result.get("place_name"), Typeface.NORMAL);
        // The description goes through setCustomHTMLText, while the name goes through
        // setSimpleCustomText.
        viewHolder.tvPlaceDesc.setCustomHTMLText(result.get("place_desc"), Typeface.NORMAL);

        ImageLoader imageLoader = new ImageLoader(mContext);
        imageLoader.displayImage(result.get("place_image"), viewHolder.ivPlaces);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the row again from the captured position, because later binds may have
                // overwritten the shared field.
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
