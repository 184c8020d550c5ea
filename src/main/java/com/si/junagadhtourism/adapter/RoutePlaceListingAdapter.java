/*
 * Binds the places of one route into rows with a half-width panel layout whose sizes all derive
 * from the screen width. The values come from route-prefixed keys: route_place_color,
 * route_place_name, route_place_desc and route_place_media. A click opens the place detail screen
 * and passes route_id_place and route_place_name under the extra names id_place and place_name.
 * The Context must be an Activity, because inflation and display metrics cast to it.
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

public class RoutePlaceListingAdapter extends BaseAdapter {
    /**
     * Shared between getView and the click handlers and overwritten by each, so it reflects only
     * the last row touched.
     */
    HashMap<String, String> result;
    private Context mContext;
    int layout;

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolderItem {
        ImageView ivRoutePlaces;
        CustomTextView tvRoutePlacesName, tvRoutePlaceDesc;
        RelativeLayout rlContent, rlMainLayout;
        RelativeLayout rlContentShape;
    }

    ArrayList<HashMap<String, String>> data;

    public RoutePlaceListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aPlaceList) {
        mContext = c;
        layout = resource;
        this.data = aPlaceList;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the row's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // A new row is inflated only when none is recycled; a recycled row's tag is cast back,
        // which requires that row to come from this adapter.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolderItem();


            viewHolder.ivRoutePlaces = (ImageView) convertView.findViewById(R.id.row_route_places_iv_place);
            viewHolder.tvRoutePlacesName = (CustomTextView) convertView.findViewById(R.id.row_route_places_tv_places);
            viewHolder.tvRoutePlaceDesc = (CustomTextView) convertView.findViewById(R.id.row_route_places_tv_description);
            viewHolder.rlContentShape = (RelativeLayout) convertView.findViewById(R.id.row_route_places_rl_content_shape);
            viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.row_route_places_rl_content);
            viewHolder.rlMainLayout = (RelativeLayout) convertView.findViewById(R.id.row_route_places_rl_main_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }


        result = data.get(position);

        // Throws IllegalArgumentException if route_place_color is not parseable by
        // Color.parseColor.
        viewHolder.rlMainLayout.setBackgroundColor(Color.parseColor(result.get("route_place_color")));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int nScreenWidth = displaymetrics.widthPixels;

        RelativeLayout.LayoutParams rlImageParams = (RelativeLayout.LayoutParams) viewHolder.rlContent.getLayoutParams();
        // The panel is half the screen width and as tall as the image; a 1080 px screen gives 540
        // by 590.
        rlImageParams.width = nScreenWidth / 2;
        rlImageParams.height = nScreenWidth * 590 / 1080;//1080*590

        RelativeLayout.LayoutParams shapeImageParams = (RelativeLayout.LayoutParams) viewHolder.rlContentShape.getLayoutParams();
        // Shape offsets are taken from the panel height: at 590 px the top margin is 88 px (15%,
        // truncated) and the left padding is 147 px (25%).
        shapeImageParams.setMargins(0, rlImageParams.height * 15 / 100, 0, 0);
        viewHolder.rlContentShape.setPadding(rlImageParams.height * 25 / 100, 0, 0, 0);

        // Text paddings are taken from the panel width: at 540 px the name gets 81 px on top and
        // 27 px on the right, and the description gets 27 px on both.
        viewHolder.tvRoutePlacesName.setPadding(0, rlImageParams.width * 15 / 100, rlImageParams.width * 5 / 100, 0);
        viewHolder.tvRoutePlaceDesc.setPadding(0, rlImageParams.width * 5 / 100, rlImageParams.width * 5 / 100, 0);


        RelativeLayout.LayoutParams placeImageParams = (RelativeLayout.LayoutParams) viewHolder.ivRoutePlaces.getLayoutParams();
        placeImageParams.width = nScreenWidth;
        // Same 1080:590 formula as the panel height, so the image and the panel stay equally tall.
        placeImageParams.height = nScreenWidth * 590 / 1080;//1080*590

        viewHolder.tvRoutePlacesName.setSimpleCustomText(result.get("route_place_name"), Typeface.NORMAL);
        viewHolder.tvRoutePlaceDesc.setCustomHTMLText(result.get("route_place_desc"), Typeface.NORMAL);

        ImageLoader imageLoader = new ImageLoader(mContext);
        // A new ImageLoader is built on each bind and given the media value for the image view.
        imageLoader.displayImage(result.get("route_place_media"), viewHolder.ivRoutePlaces);

        // Replaces any listener left on a recycled row, so the click matches the row's current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                result = data.get(position);

                Intent intentPlaceDetail = new Intent(mContext, PlaceDetailActivity.class);
                // The route-specific id and name are sent under the id_place and place_name extra
                // names that the place listings also send.
                intentPlaceDetail.putExtra("id_place", result.get("route_id_place"));
                intentPlaceDetail.putExtra("place_name", result.get("route_place_name"));
                mContext.startActivity(intentPlaceDetail);

            }
        });
        return convertView;
    }


}
