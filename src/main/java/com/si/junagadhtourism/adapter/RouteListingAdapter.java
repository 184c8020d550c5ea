/*
 * Binds route rows into list items showing a colour, a full-width image, the route name and a
 * dash-joined list of the route's places. A click opens the route detail screen with that route's
 * id and name. Row views are cached in a holder tagged on each inflated row. The Context must be
 * an Activity, because inflation and screen measuring cast to it.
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

import com.si.junagadhtourism.R;
import com.si.junagadhtourism.RouteDetailActivity;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteListingAdapter extends BaseAdapter {
    /**
     * Overwritten by every bind and every click, so it holds whichever row was handled last.
     */
    HashMap<String, String> result;
    private Context mContext;
    int layout;

    static class ViewHolderItem {
        ImageView ivRoutes;
        CustomTextView tvRoutesName;
        CustomTextView tvRoutePlaceNames;
        RelativeLayout rlMainLayout;

    }

    ArrayList<HashMap<String, String>> data;

    public RouteListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aRouteList) {
        mContext = c;
        layout = resource;
        this.data = aRouteList;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position rather than the route map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        // Inflates and tags a holder only when no recycled row is given; otherwise it reuses the
        // tagged holder, which assumes the row came from this adapter.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolderItem();


            viewHolder.ivRoutes = (ImageView) convertView.findViewById(R.id.routelisting_iv_route);
            viewHolder.tvRoutesName = (CustomTextView) convertView.findViewById(R.id.routelisting_tv_route);
            viewHolder.tvRoutePlaceNames = (CustomTextView) convertView.findViewById(R.id.routelisting_subtitle_tv);
            viewHolder.rlMainLayout = (RelativeLayout) convertView.findViewById(R.id.routelisting_rl_main_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }


        result = data.get(position);
        // Throws IllegalArgumentException if route_color is not a colour string that
        // Color.parseColor can read.
        viewHolder.rlMainLayout.setBackgroundColor(Color.parseColor(result.get("route_color")));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int nScreenWidth = displaymetrics.widthPixels;

        RelativeLayout.LayoutParams routeImageParams = (RelativeLayout.LayoutParams) viewHolder.ivRoutes.getLayoutParams();
        routeImageParams.width = nScreenWidth;
        // Height is the full width scaled by 590/1080 with truncation, e.g. 720 px wide gives 393
        // px high.
        routeImageParams.height = nScreenWidth * 590 / 1080;//1080*590

        viewHolder.tvRoutesName.setSimpleCustomText(result.get("route_name"), Typeface.NORMAL);

        // The pattern matches the literal three-character separator "|]=", with the pipe escaped
        // because it is a regex alternation sign; e.g. "A |]= B|]=C" yields "A", "B" and "C".
        String[] sarrPlaces = result.get("place_names").split("\\|]=");

        String sRoutePlaces = "";
        for (int placeIndex = 0; placeIndex < sarrPlaces.length; placeIndex++) {
            // Trims each piece and adds a dash after every piece but the last, so the example
            // becomes "A-B-C"; a value with no separator becomes one trimmed name with no dash.
            sRoutePlaces = sRoutePlaces + (placeIndex == sarrPlaces.length - 1 ? sarrPlaces[placeIndex].trim() : sarrPlaces[placeIndex].trim() + "-");
        }
        viewHolder.tvRoutePlaceNames.setSimpleCustomText(sRoutePlaces, Typeface.NORMAL);

        ImageLoader imageLoader = new ImageLoader(mContext);
        imageLoader.displayImage(result.get("route_image"), viewHolder.ivRoutes);

        // Any listener left on a recycled row is replaced, so the click always follows the row's
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the row at the captured position, since the shared field may hold
                // another route by now.
                result = data.get(position);

                Intent intentRouteDetail = new Intent(mContext, RouteDetailActivity.class);
                intentRouteDetail.putExtra("id_route", result.get("id_route"));
                intentRouteDetail.putExtra("route_name", result.get("route_name"));
                mContext.startActivity(intentRouteDetail);

            }
        });
        return convertView;
    }


}
