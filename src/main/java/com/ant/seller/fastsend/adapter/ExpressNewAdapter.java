/*
 * Shows one courier company name per list row from a list given by setData. getView reuses the
 * recycled row when one is passed and writes that entry's e_name into it.
 */
package com.ant.seller.fastsend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.fastsend.send.express.model.ExpressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司列表适配器，每行显示一个物流公司名称
 */
public class ExpressNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<ExpressModel.DataBean> list = new ArrayList<>();

    public ExpressNewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ExpressModel.DataBean> list) {
        // Keeps the caller's list itself and does not notify the list view; that is left to the
        // caller.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than companies.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_express, parent, false);
        }
        // Looked up on every bind, since rows carry no holder.
        TextView tvExpressName = (TextView) view.findViewById(R.id.tv_express_name);
        tvExpressName.setText(list.get(position).getE_name());
        return view;
    }
}
