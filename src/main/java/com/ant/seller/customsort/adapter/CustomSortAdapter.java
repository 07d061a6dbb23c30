/*
 * Checkable two-level category list. Rows are appended in display order, and each add records the
 * new row's index: headers go into sortHeader, and every row gets an unchecked entry in
 * isSelected. getView reads those index sets to choose bold or plain text, the indent and the
 * checkbox icon. The adapter never flips a check itself: clickCheck only reports the row, and the
 * owner changes it with setSelected and then refreshes.
 */
package com.ant.seller.customsort.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.customsort.model.TempSortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 可勾选的分类列表:一级分类(addSortItem)后面跟着它的二级分类(addItem),两级都能勾选。
 * 勾选状态按行号保存,点击一行交给 ClickCallback.clickCheck 处理。
 */
public class CustomSortAdapter extends BaseAdapter {

    /**
     * Public, and appended to directly by the add methods. Rows added any other way are neither
     * headers nor tracked, and they read as unchecked.
     */
    public List<TempSortModel> data = new ArrayList<>();
    /**
     * 一级分类所在的行号
     */
    private TreeSet<Integer> sortHeader = new TreeSet<>();
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    private Activity context;
    private ClickCallback clickCallback;

    public CustomSortAdapter(Activity context, ClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    /**
     * 添加一级分类
     */
    public void addSortItem(TempSortModel item) {
        data.add(item);
        // The index is the size minus one after adding. For example, addSortItem(A), addItem(a1),
        // addItem(a2), addSortItem(B) puts headers at rows 0 and 3, with a1 and a2 at rows 1 and 2
        // under A.
        sortHeader.add(data.size() - 1);
        isSelected.put(data.size() - 1, false);
    }

    /**
     * 添加二级分类
     */
    public void addItem(TempSortModel item) {
        data.add(item);
        isSelected.put(data.size() - 1, false);
    }

    public boolean getIsSelected(int position) {
        // A missing position reads as unchecked instead of throwing when a null is unboxed.
        Boolean selected = isSelected.get(position);
        return selected != null && selected;
    }

    public void setSelected(int position, boolean selected) {
        // Keyed by position, so the mark belongs to the row index, not the category. It appears
        // after the next notifyDataSetChanged.
        isSelected.put(position, selected);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TempSortModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_sort, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvSortName = (TextView) convertView.findViewById(R.id.tv_sort_name);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvSortName.setText(data.get(position).getName());
        // Padding is given in dp and converted here. At density 2.0, a header gets 30 px and a
        // child row gets 70 px.
        float density = context.getResources().getDisplayMetrics().density;
        // 二级分类缩进显示
        if (sortHeader.contains(position)) {
            viewHolder.tvSortName.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tvSortName.setPadding((int) (15 * density), 0, 0, 0);
        } else {
            viewHolder.tvSortName.setTypeface(Typeface.DEFAULT);
            viewHolder.tvSortName.setPadding((int) (35 * density), 0, 0, 0);
        }
        if (getIsSelected(position)) {
            viewHolder.ivCheck.setImageResource(R.mipmap.checkbox_selected);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.checkbox_seleced_no);
        }
        // 点击整行切换勾选;监听器每次绑定都重设,所以 position 是当前行
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickCheck(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvSortName;
        ImageView ivCheck;
    }

    public interface ClickCallback {
        void clickCheck(int position);
    }
}
