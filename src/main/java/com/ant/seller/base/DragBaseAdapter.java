/*
 * Generic base for a draggable list adapter. It owns the item list, leaves row building to
 * initItemView, and in getView hides the one row marked by setHideItem. Reordering changes the
 * backing list in place, so the list passed to setDatas is itself rearranged.
 */
package com.ant.seller.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DragListView 的适配器：子类用 initItemView 生成条目，拖动时 DragListView 调用
 * reorderItems / setHideItem 调整顺序，getData() 返回拖动后的顺序。
 */
public abstract class DragBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected List<T> data = new ArrayList<>();
    // 拖动中被隐藏的位置，-1 表示没有
    private int hidePosition = -1;

    public DragBaseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<T> datas) {
        this.data = datas;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initItemView(position, convertView, parent);
        // Visibility is set on every bind, so a recycled view that was hidden becomes visible
        // again at other positions.
        view.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public abstract View initItemView(int position, View convertView, ViewGroup parent);

    /**
     * 把 oldPosition 的条目移到 newPosition
     */
    public void reorderItems(int oldPosition, int newPosition) {
        // Remove, then insert. With [A,B,C,D], reorderItems(0,2) removes A to leave [B,C,D], then
        // inserts A at index 2, giving [B,C,A,D]. This method does not notify on its own;
        // setHideItem is what triggers a redraw.
        data.add(newPosition, data.remove(oldPosition));
    }

    /**
     * 隐藏拖动中的条目(由跟随手指的截图代替)，-1 表示都显示
     */
    public void setHideItem(int hidePosition) {
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
