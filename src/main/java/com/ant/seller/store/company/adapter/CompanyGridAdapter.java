/*
 * Fills a grid with company pictures. Each cell inflates item_company_grid, and Picasso loads the
 * image at BASE_IMG_URL plus the stored relative path, showing error_img if loading fails. The
 * number of cells equals the size of the imgs list.
 */
package com.ant.seller.store.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ant.seller.R;
import com.ant.seller.net.NetClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司图片网格：每格一张图片(图片路径相对BASE_IMG_URL)
 */
public class CompanyGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Relative image paths; each is appended to BASE_IMG_URL, so a path "b.jpg" is loaded from
     * BASE_IMG_URL + "b.jpg".
     */
    private List<String> imgs = new ArrayList<>();

    public CompanyGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_company_img);
        // Picasso binds the request to the ImageView, so when a recycled cell is bound again, the
        // earlier request for that view is replaced instead of finishing in the wrong cell.
        Picasso.with(context).load(NetClient.BASE_IMG_URL + imgs.get(position)).error(R.mipmap.error_img).into(imageView);
        return convertView;
    }
}
