/*
 * Shows one category's products as ListView rows with name, stock, image and four action links,
 * and forwards look, share, sold-out and delete taps to a ClickCallback by row position. Check
 * states live in a position-keyed map inside the adapter, so they survive row recycling; setEdit
 * only toggles checkbox visibility and does not clear them. setData and setEdit do not redraw the
 * list, while setAllSelect and checkbox taps call notifyDataSetChanged themselves.
 */
package com.ant.seller.moments.send_moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.net.NetClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联商品时某个分类下的商品列表；编辑模式下可勾选
 */
public class SortProductListAdapter extends BaseAdapter {
    private Context context;
    private ClickCallback clickCallback;
    /**
     * Starts as an empty list so setAllSelect works before setData; setData then stores the
     * caller's list object itself.
     */
    private List<SortProductModel> data = new ArrayList<>();
    private boolean isEdit;
    //每一行的勾选状态
    private Map<Integer, Boolean> isSelected = new HashMap<>();

    public SortProductListAdapter(Context context, ClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    public void setData(List<SortProductModel> data) {
        this.data = data;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Writes an explicit true or false for every current index, e.g. with 3 items it puts 0, 1 and
     * 2, then redraws so all checkboxes change at once.
     */
    public void setAllSelect(boolean allSelect) {
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, allSelect);
        }
        notifyDataSetChanged();
    }

    public boolean getSelect(int position) {
        // A position never toggled has no map entry; the null check makes it read as unselected
        // instead of throwing while unboxing.
        return isSelected.get(position) != null && isSelected.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when the ListView has no row to recycle; the ViewHolder kept in the tag
        // spares repeated findViewById calls on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_product_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortProductModel model = data.get(position);
        viewHolder.tvProductName.setText(model.getName());
        viewHolder.tvStock.setText("库存：" + model.getStock());
        // Image paths are relative to the server, so BASE_IMG_URL is prefixed; a failed load shows
        // the load_failed image.
        Glide.with(context).load(NetClient.BASE_IMG_URL + model.getImg1()).error(R.mipmap.load_failed).into(viewHolder.imgProduct);
        //编辑模式显示勾选框
        if (isEdit) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
        // The icon is set whether or not the checkbox is visible, so it is already right when edit
        // mode turns on.
        if (getSelect(position)) {
            viewHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
        } else {
            viewHolder.ivSelect.setImageResource(R.mipmap.checkbox_seleced_no);
        }
        // Listeners are replaced on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this row's state, e.g. absent becomes true and true becomes false, then
                // redraws the whole list to show the new icon.
                isSelected.put(position, !getSelect(position));
                notifyDataSetChanged();
            }
        });
        viewHolder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToLook(position);
            }
        });
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToShare(position);
            }
        });
        viewHolder.tvSoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToSoldOut(position);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDel(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivSelect;
        ImageView imgProduct;
        TextView tvProductName;
        TextView tvStock;
        TextView tvLook;
        TextView tvShare;
        TextView tvSoldOut;
        TextView tvDelete;

        ViewHolder(View view) {
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            imgProduct = (ImageView) view.findViewById(R.id.img_product);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvStock = (TextView) view.findViewById(R.id.tv_stock);
            tvLook = (TextView) view.findViewById(R.id.tv_look);
            tvShare = (TextView) view.findViewById(R.id.tv_share);
            tvSoldOut = (TextView) view.findViewById(R.id.tv_sold_out);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Implemented by the hosting screen; each method receives the row position, which indexes the
     * list last passed to setData.
     */
    public interface ClickCallback {
        void clickToSoldOut(int position);

        void clickToShare(int position);

        void clickToDel(int position);

        void clickToLook(int position);
    }
}
