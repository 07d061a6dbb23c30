/*
 * List adapter for saved delivery addresses. The owner supplies rows with setData and switches
 * edit mode with setEdit. getView fills each recycled row from the AddressModel at its position
 * and shows the edit/delete strip only in edit mode. Edit and delete taps are not handled here;
 * they go to the ClickCallback as row positions, so the owner maps each position back to its own
 * list.
 */
package com.ant.seller.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.address.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表；编辑状态下每行显示编辑和删除按钮
 */
public class AddressAdapter extends BaseAdapter {

    private Context context;
    private ClickCallback clickCallback;
    private List<AddressModel> data = new ArrayList<>();
    private boolean isEdit;

    public AddressAdapter(Context context, ClickCallback clickCallback) {
        this.context = context;
        this.clickCallback = clickCallback;
    }

    /**
     * Only read in getView, so the change appears after the next notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Stores the reference without copying it or refreshing. Call notifyDataSetChanged afterwards
     * so the list redraws; a null list shows as empty.
     */
    public void setData(List<AddressModel> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: the six views are inflated and looked up once, then reused through the
        // tag when the list recycles a row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressModel model = data.get(position);
        holder.tvName.setText(model.getName());
        holder.tvPhone.setText(model.getPhone());
        // The area and the detail line are joined with a single space into one text.
        holder.tvAddress.setText(model.getArea() + " " + model.getArea_desc());
        holder.llEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind, so a recycled row reports its current position,
        // not the one it was inflated for.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToEdit(position);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDel(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        LinearLayout llEdit;
        TextView tvEdit;
        TextView tvDelete;
    }

    public interface ClickCallback {
        void clickToEdit(int position);

        void clickToDel(int position);
    }
}
