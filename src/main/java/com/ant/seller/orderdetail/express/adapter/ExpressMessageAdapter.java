/*
 * ListView adapter that shows one string per row by inflating a row layout and setting the string
 * on a TextView inside it. The public constructor fixes the message layout; a subclass picks its
 * own layout and text id through the protected constructor.
 */
package com.ant.seller.orderdetail.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ant.seller.R;

import java.util.List;

/**
 * 物流轨迹的信息列，每行一条物流信息，与时间列、时间线的节点逐行对齐
 */
public class ExpressMessageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int layout;
    private int textId;

    public ExpressMessageAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_express_message, R.id.tv_express_message);
    }

    /**
     * 子类(ExpressTimeAdapter)的列：行布局 layout，文字在其中的 textId
     */
    protected ExpressMessageAdapter(Context context, List<String> list, int layout, int textId) {
        this.context = context;
        this.list = list;
        this.layout = layout;
        this.textId = textId;
    }

    @Override
    public int getCount() {
        // list must be non-null; its size is the row count.
        return list.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so the layout must
        // contain a TextView with textId, or the cast or setText fails.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView tv = (TextView) view.findViewById(textId);
        tv.setText(list.get(position));
        return view;
    }
}
