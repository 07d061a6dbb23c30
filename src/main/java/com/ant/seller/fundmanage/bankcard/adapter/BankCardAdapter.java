/*
 * Lists the user's bank cards, one row per BankModel with its icon, bank name and card number.
 * Rows are inflated once and keep their ButterKnife-bound views in a ViewHolder stored as the
 * row's tag, so a recycled row only rebinds its text and reloads its icon through Picasso.
 */
package com.ant.seller.fundmanage.bankcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 类描述：我的银行卡列表，每行显示银行图标、银行名称和卡号
 */
public class BankCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData; getCount treats that as empty.
     */
    private List<BankModel> data;

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BankModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BankModel getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled row skips the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankModel bankModel = data.get(position);
        // Picasso不接受空字符串地址；传null时只清空图标（复用的行不会留下上一张卡的图标）
        String ico = TextUtils.isEmpty(bankModel.getBank_ico()) ? null : bankModel.getBank_ico();
        // into() on the same ImageView replaces any earlier pending load, so a fast-scrolled row
        // ends up with this card's icon.
        Picasso.with(context).load(ico).into(viewHolder.bankIco);
        viewHolder.bankName.setText(bankModel.getBank_name());
        viewHolder.cardnumber.setText(bankModel.getCardnumber());
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife from the item layout's ids when the row is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.bank_ico)
        ImageView bankIco;
        @BindView(R.id.bank_name)
        TextView bankName;
        @BindView(R.id.cardnumber)
        TextView cardnumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
