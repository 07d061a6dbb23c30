/*
 * Lists wallet transactions, one row per FundDetailModel showing type, amount, time and order
 * number. A null list counts as empty. Rows are inflated once and cache their four
 * ButterKnife-bound text views in a tagged ViewHolder, and each bind copies the model's strings as
 * they are.
 */
package com.ant.seller.fundmanage.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.fundmanage.model.FundDetailModel;

import java.util.List;

/**
 * 类描述：钱包明细列表，每行显示一条账户流水
 */
public class MoneyDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData; the caller's list itself is kept, not a copy.
     */
    private List<FundDetailModel> data;

    public MoneyDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FundDetailModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public FundDetailModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_money_detail, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Values go in unformatted, so the amount and time read exactly as the model holds them.
        FundDetailModel model = data.get(position);
        viewHolder.tvBehavior.setText(model.getBehavior());
        viewHolder.tvMoney.setText(model.getMoney());
        viewHolder.tvDealTime.setText(model.getDeal_time());
        viewHolder.tvOrderNumber.setText(model.getOrdernumber());
        return convertView;
    }

    /**
     * Caches the four text views so that binding does no lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_behavior)
        TextView tvBehavior;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_deal_time)
        TextView tvDealTime;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
