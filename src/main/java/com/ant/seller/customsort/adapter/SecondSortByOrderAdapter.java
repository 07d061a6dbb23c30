/*
 * Renders second-level category rows in a drag-enabled list. Each row shows the name and count
 * from the base adapter's data and hides the arrow to a further level. initItemView inflates a new
 * row on every call and does not reuse convertView. The three view fields therefore only hold the
 * latest row's views.
 */
package com.ant.seller.customsort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.base.DragBaseAdapter;
import com.ant.seller.customsort.model.SecondSortModel;

public class SecondSortByOrderAdapter extends DragBaseAdapter<SecondSortModel> {

    private TextView tv_sort_name;
    private TextView tv_sort_count;
    private TextView tv_to_second;
    public SecondSortByOrderAdapter(Context context) {
        super(context);
        inflater=LayoutInflater.from(context);

    }
    @Override
    public View initItemView(int position, View convertView, ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_sort_by_order, null);
        tv_sort_name= (TextView) item.findViewById(R.id.tv_sort_name);
        tv_sort_count= (TextView) item.findViewById(R.id.tv_sort_count);
        tv_to_second= (TextView) item.findViewById(R.id.tv_to_second);
        tv_sort_name.setText(data.get(position).getName());
        // Prefixing an empty string turns the count into text. An int passed straight to setText
        // would be read as a resource id.
        tv_sort_count.setText(""+data.get(position).getCount());
        tv_to_second.setVisibility(View.GONE);
        return item;
    }
}
