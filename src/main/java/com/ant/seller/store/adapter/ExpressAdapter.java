/*
 * Shows a list of plain strings, one per row, each written into the tv_name TextView of the
 * item_store_sort layout. The list is handed in through setData, and the row count follows its
 * size.
 */
package com.ant.seller.store.adapter;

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
 * 文字列表（全部分类）
 */
public class ExpressAdapter extends BaseAdapter {

    private Context context;
    private List<String> data = new ArrayList<>();

    public ExpressAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // Keeps the caller's list itself, so later changes to it appear on the next bind; the list
        // view is not told to redraw here.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_sort, parent, false);
        }
        // No holder is cached, so the TextView is looked up on every bind, recycled rows included.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(data.get(position));
        return convertView;
    }
}
