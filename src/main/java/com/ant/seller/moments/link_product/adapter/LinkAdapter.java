/*
 * ListView adapter that shows a list of names, one item_link row each; tapping any row has the
 * hosting activity start ProductListActivity for a result.
 */
package com.ant.seller.moments.link_product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.moments.productlist.ProductListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联商品右侧的分类列表，点击进入该分类的商品列表选择商品
 */
public class LinkAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty; setData only swaps the reference, so the rows change on the next
     * notifyDataSetChanged, and a null list counts as zero rows.
     */
    private List<String> data = new ArrayList<>();

    public LinkAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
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
        if (convertView == null) {
            // Inflates only when no recycled view is given; the text and the click listener are
            // reset on every call, so reused rows never keep old values.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_link, parent, false);
        }
        TextView tvLinkName = (TextView) convertView.findViewById(R.id.tv_link_name);
        tvLinkName.setText(data.get(position));
        //选中的商品由LinkActivity的onActivityResult(100)转交
        convertView.setOnClickListener(new View.OnClickListener() {
            // The context must be an Activity for this cast; the intent carries no extras, so
            // every row starts the same screen with request code 100.
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(context, ProductListActivity.class), 100);
            }
        });
        return convertView;
    }
}
