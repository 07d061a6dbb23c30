/*
 * ListView adapter for a list of names that draws the row at selectPosition as highlighted and the
 * rest in a plain style; changeBackground moves the highlight and redraws.
 */
package com.ant.seller.moments.link_product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ant.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联商品左侧的分类列表，当前分类高亮
 */
public class SortListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();
    //高亮的位置
    private int selectPosition;

    public SortListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void changeBackground(int position) {
        // Redraws only when the highlight actually moves; passing the current position does
        // nothing.
        if (selectPosition != position) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list set through setList counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false);
        }
        TextView tvSortName = (TextView) convertView.findViewById(R.id.tv_sort_name);
        tvSortName.setText(list.get(position));
        // Both branches set the background and text color, because a recycled row may still carry
        // the other state.
        if (position == selectPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvSortName.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            convertView.setBackgroundColor(0xFFF0F0F0);
            tvSortName.setTextColor(0xFF333333);
        }
        return convertView;
    }
}
