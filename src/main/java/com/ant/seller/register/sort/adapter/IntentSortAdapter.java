/*
 * Backs a multi-select list of intent categories, with one CheckBox per row labelled with the
 * entry's yx_name. Each row's checked state is kept in a map keyed by position, not in the data.
 * Callers flip a row with setSelected and read it back with getIsSelected. setData replaces the
 * list and wipes every selection.
 */
package com.ant.seller.register.sort.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.ant.seller.R;
import com.ant.seller.register.sort.model.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向分类列表，可多选；选中状态按位置保存在适配器中
 */
public class IntentSortAdapter extends BaseAdapter {

    private Context context;
    private List<SortModel.DataBean> data = new ArrayList<>();
    //各位置是否选中
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public IntentSortAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SortModel.DataBean> data) {
        // Keeps the caller's list itself; the list view is not told to redraw here.
        this.data = data;
        // Selections are keyed by position, so they are cleared: otherwise a checked position 2
        // would stay checked for whatever item now sits there.
        isSelected.clear();
    }

    public void setSelected(int position, boolean selected) {
        isSelected.put(position, selected);
    }

    public boolean getIsSelected(int position) {
        // Positions never set read as false.
        return isSelected.get(position, false);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intent_sort, parent, false);
            holder = new ViewHolder();
            holder.cbSort = (CheckBox) convertView.findViewById(R.id.cb_sort);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cbSort.setText(data.get(position).getYx_name());
        // The state is set on every bind because rows are recycled; a reused CheckBox would
        // otherwise show the previous row's state.
        holder.cbSort.setChecked(getIsSelected(position));
        return convertView;
    }

    static class ViewHolder {
        CheckBox cbSort;
    }
}
