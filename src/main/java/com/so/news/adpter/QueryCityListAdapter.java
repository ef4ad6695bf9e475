/*
 * Shows cities as rows, with the city name on the left and the province in parentheses on the
 * right. Rows are colored for day or night mode. The backing ArrayAdapter starts empty and is
 * refilled from any collection by initQueryAdapter. Every item must be a City, because getView
 * casts it.
 */
package com.so.news.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.model.City;

import java.util.ArrayList;
import java.util.Collection;

public class QueryCityListAdapter extends ArrayAdapter<Object>{
    private Context mContext;
    private final LayoutInflater mInflater;
    private final int mResId;
    private boolean isNightMode;
    
    public QueryCityListAdapter(Context context, int resource) { 
       // Starts with its own empty list, so it holds no rows until initQueryAdapter or add is
       // called.
       super(context, resource, new ArrayList<Object>());
       mContext = context;
       mInflater = (LayoutInflater) getContext().getSystemService(
               Context.LAYOUT_INFLATER_SERVICE);
       mResId = resource; 
       isNightMode = false;
    } 
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(mResId, parent, false);
            viewHolder.tvLeft = (TextView)convertView.findViewById(R.id.query_city_left);
            viewHolder.tvRight = (TextView)convertView.findViewById(R.id.query_city_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast fails if anything other than a City was added through initQueryAdapter's
        // untyped collection.
        City cityInfo = (City)getItem(position);
        viewHolder.tvLeft.setText(cityInfo.getCity());
        // Colors are set on every bind, so a recycled row always matches the current mode.
        viewHolder.tvRight.setText("（"+ cityInfo.getProvince()+"）");
        if (isNightMode) {
            convertView.setBackgroundResource(R.drawable.ordinary_syle_selector);
            viewHolder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.text_title_night));
            viewHolder.tvRight.setTextColor(mContext.getResources().getColor(R.color.text_sub_title_night));
        }else{
            convertView.setBackgroundResource(R.drawable.ordinary_syle_selector_day);
            viewHolder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.text_title_day));
            viewHolder.tvRight.setTextColor(mContext.getResources().getColor(R.color.text_title_sub_day));
        }
        return convertView;
    }
    
    /**
     * Clears and re-adds each element. ArrayAdapter notifies the list on clear and add by default,
     * and a null collection simply empties the list.
     */
    public void initQueryAdapter(Collection<?> objCollect){
        clear();
        if (objCollect != null) {
            for (Object object : objCollect) {
                add(object);
            }
        }
    }

    public boolean isNightMode() {
        return isNightMode;
    }
    
    /**
     * Redraws only when the mode actually changes, so calling it with the same value is cheap.
     */
    public void setNightMode(boolean isNight) {
        if(isNight != isNightMode){
            isNightMode = isNight;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder { 
       TextView tvLeft;
       TextView tvRight;
    } 
}
