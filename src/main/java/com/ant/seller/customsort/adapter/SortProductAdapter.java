/*
 * Product list for one category. The owner feeds rows with setData and switches modes with
 * setEdit, and getView rebinds every recycled row from scratch. Checkbox taps are handled inside
 * the adapter by flipping the product id in selectedIds and redrawing. The four action taps leave
 * the adapter as row positions, so the owner resolves them against its own list. getSelect and
 * setAllSelect let the owner read or rewrite the same id set.
 */
package com.ant.seller.customsort.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分类下的商品列表。编辑模式下每行显示勾选框;每行的预览、分享、下架、删除交给 ClickCallback。
 * 勾选按商品 id 保存,重新加载后已不在列表中的商品不会被当成选中。
 */
public class SortProductAdapter extends BaseAdapter {

    private Activity context;
    private ClickCallback clickCallback;
    private List<SortProductModel> data = new ArrayList<>();
    /**
     * Stores ids rather than positions, so two rows with the same goodid share one check state.
     */
    private Set<String> selectedIds = new HashSet<>();
    private boolean isEdit;

    public SortProductAdapter(Activity context, ClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    /**
     * Keeps the reference and neither clears selectedIds nor refreshes the list.
     */
    public void setData(List<SortProductModel> data) {
        this.data = data;
    }

    /**
     * Read only in getView, so it takes effect on the next redraw and leaves existing checks in
     * place.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * 全选或全不选,并刷新列表
     */
    public void setAllSelect(boolean allSelect) {
        // Clearing first makes false a plain deselect-all. True then adds every current row's id,
        // so ids from earlier lists are dropped either way.
        selectedIds.clear();
        if (allSelect) {
            for (SortProductModel model : data) {
                selectedIds.add(model.getGoodid());
            }
        }
        notifyDataSetChanged();
    }

    public boolean getSelect(int position) {
        // Looks up the id of the row now at this position, so after a reload the same index can
        // report a different product's state.
        return selectedIds.contains(data.get(position).getGoodid());
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SortProductModel getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_product, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvSales = (TextView) convertView.findViewById(R.id.tv_sales);
            viewHolder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
            viewHolder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
            viewHolder.tvSoldOut = (TextView) convertView.findViewById(R.id.tv_sold_out);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SortProductModel model = data.get(position);
        viewHolder.tvProductName.setText(model.getName());
        // The sales label reads out_stock and the stock label reads stock, each prefixed with its
        // caption.
        viewHolder.tvSales.setText("销量:" + model.getOut_stock());
        viewHolder.tvStock.setText("库存:" + model.getStock());
        viewHolder.tvTime.setText(StringUtils.FormatDate(model.getShelvestime()));
        // The image URL is BASE_IMG_URL followed by the row's img1 path, and load_failed is shown
        // if loading fails.
        Glide.with(context)
                .load(NetClient.BASE_IMG_URL + model.getImg1())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivProduct);

        // The checkbox is hidden in normal mode, but its icon below is still set, so the right
        // state shows as soon as edit mode returns.
        if (isEdit) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
        if (selectedIds.contains(model.getGoodid())) {
            viewHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
        } else {
            viewHolder.ivSelect.setImageResource(R.mipmap.checkbox_seleced_no);
        }
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by id and redraws the whole list, so the icon and any rows with a
                // duplicate id update together. No callback fires for checks.
                if (selectedIds.contains(model.getGoodid())) {
                    selectedIds.remove(model.getGoodid());
                } else {
                    selectedIds.add(model.getGoodid());
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action taps pass the position captured at this bind. Listeners are replaced on
                // every bind, so recycled rows report their current row.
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
        ImageView ivProduct;
        TextView tvProductName;
        TextView tvSales;
        TextView tvStock;
        TextView tvTime;
        TextView tvLook;
        TextView tvShare;
        TextView tvSoldOut;
        TextView tvDelete;
    }

    public interface ClickCallback {
        void clickToSoldOut(int position);

        void clickToShare(int position);

        void clickToDel(int position);

        void clickToLook(int position);
    }
}
