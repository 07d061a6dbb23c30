/*
 * Area list adapter that holds AreaModel.DataBean rows and shows each row's area_name in a row
 * built from the layout chosen at construction. The public constructor uses item_province, and
 * subclasses pass their own layout.
 */
package com.ant.seller.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.register.model.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市列表（点击进入下一级）
 */
public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private int layout;
    private List<AreaModel.DataBean> data = new ArrayList<>();

    public ProvinceAdapter(Context context) {
        this(context, R.layout.item_province);
    }

    /**
     * 子类(DistrictAdapter)的行布局 layout，其中同样有 tv_area_name
     */
    protected ProvinceAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * Replaces the list reference only. Callers refresh with notifyDataSetChanged, and a null list
     * shows as empty.
     */
    public void setData(List<AreaModel.DataBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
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
        // Recycled rows are reused as they are. Without a holder, tv_area_name is looked up again
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView tvAreaName = (TextView) convertView.findViewById(R.id.tv_area_name);
        tvAreaName.setText(data.get(position).getArea_name());
        return convertView;
    }
}
