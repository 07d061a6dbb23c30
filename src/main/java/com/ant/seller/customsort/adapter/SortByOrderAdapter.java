/*
 * Renders first-level category rows in a drag-enabled list. Each row shows a name and a count, and
 * an arrow appears only when the category has children. Tapping the arrow opens
 * SecondSortByOrderActivity with a bundle that holds the category id as pid and its name as title.
 */
package com.ant.seller.customsort.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.base.DragBaseAdapter;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.sort.SecondSortByOrderActivity;
import com.ant.seller.util.ActivityUtils;

public class SortByOrderAdapter extends DragBaseAdapter<FirstSortModel>{

    private TextView tv_sort_name;
    private TextView tv_sort_count;
    private TextView tv_to_second;
    private ActivityUtils activityUtils;
    private Activity activity;
    public SortByOrderAdapter(Context context) {
        super(context);
        // The context must be an Activity; it is cast both for this field and for ActivityUtils.
        activity=(Activity)context;
        inflater=LayoutInflater.from(context);
        activityUtils=new ActivityUtils((Activity)context);
    }

    @Override
    public View initItemView(int position, View convertView, ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_sort_by_order, null);
        tv_sort_name= (TextView) item.findViewById(R.id.tv_sort_name);
        tv_sort_count= (TextView) item.findViewById(R.id.tv_sort_count);
        tv_to_second= (TextView) item.findViewById(R.id.tv_to_second);
        // The position is stored on the arrow's tag and read back in its click handler, so a tap
        // resolves to the row the view was built for.
        tv_to_second.setTag(position);
        tv_sort_name.setText(data.get(position).getName());
        tv_sort_count.setText(""+data.get(position).getCount());
        // Needs a non-null child list. An empty one hides the arrow.
        if (data.get(position).getSgc_next().size()==0){
            tv_to_second.setVisibility(View.GONE);
        }else{
            tv_to_second.setVisibility(View.VISIBLE);
        }
        tv_to_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer position=(Integer)v.getTag();
                Bundle bundle=new Bundle();
                bundle.putString("pid",data.get(position).getSg_class_id());
                bundle.putString("title",data.get(position).getName());
                activityUtils.startActivity(SecondSortByOrderActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
            }
        });
        return item;
    }
}
