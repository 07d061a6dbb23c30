/*
 * Grid adapter for up to six store photos plus a trailing add tile. Items before size_initial are
 * treated as server paths and loaded by Picasso from BASE_IMG_URL. Later items are local file
 * paths loaded by Glide. Delete taps report the tapped position to the MyClickCallback, and the
 * adapter itself never edits mList.
 */
package com.ant.seller.setting.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ant.seller.R;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoreEditAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference rather than a copy; the initializer's empty list is
     * replaced in the constructor.
     */
    private List<String> mList = new ArrayList<>();
    private Context context;
    private ActivityUtils activityUtils;
    private MyClickCallback clickCallback;
    private int limit = 6;
    public LinearLayout linearLayout;
    public ImageView mImageView;
    private ImageView iv_delete;
    /**
     * Count of leading entries that came from the server; it defaults to 0, which loads every
     * entry as a local file.
     */
    private int size_initial;

    public StoreEditAdapter(Context context, ActivityUtils activityUtils, List<String> mList, MyClickCallback clickCallback) {
        this.mList = mList;
        this.context = context;
        this.activityUtils = activityUtils;
        this.clickCallback = clickCallback;
    }

    public void setSize_initial(int size_initial) {
        this.size_initial = size_initial;
    }

    @Override
    public int getCount() {
        // Adds one slot for the add tile until six photos exist: 3 photos give 4 items, while 6
        // photos give 6 items and no add tile.
        return mList.size() == limit ? limit : mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Meaningful only for photo positions below mList.size(); the add tile has no entry in the
        // list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hitgoods_photo, parent, false);
        linearLayout = view.findViewById(R.id.ll_upload);
        mImageView = view.findViewById(R.id.img_upload);
        iv_delete = view.findViewById(R.id.iv_delete);
        ViewGroup.LayoutParams prm = linearLayout.getLayoutParams();
        int width = activityUtils.getScreenWidth();
        // Tile side is a third of screen width minus dimen_40; a 1080px width with a 40px
        // dimension gives (1080 - 40) / 3 = 346px square.
        prm.width = (int) (width - context.getResources().getDimension(R.dimen.dimen_40)) / 3;
        prm.height = (int) (width - context.getResources().getDimension(R.dimen.dimen_40)) / 3;
        linearLayout.setLayoutParams(prm);
        // Tagging the icon with its position lets the click listener read which photo to delete.
        iv_delete.setTag(position);


        // Position equal to the list size is the add tile, which appears only while fewer than six
        // photos exist; its delete icon is hidden.
        if (position == mList.size()) {
            mImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.plus_photo));
            iv_delete.setVisibility(View.GONE);
            if (position > limit) {
                mImageView.setVisibility(View.GONE);
            }
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            // Server-relative paths are prefixed with BASE_IMG_URL and fall back to error_img if
            // loading fails.
            if (position < size_initial){
                Picasso.with(context).load(NetClient.BASE_IMG_URL+mList.get(position)).error(R.mipmap.error_img).into(mImageView);
            } else Glide.with(context).load(new File(mList.get(position))).into(mImageView);

        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                clickCallback.clickToDel(position);
            }
        });


        return view;

    }

    /**
     * Receives the position of the photo whose delete icon was tapped.
     */
    public interface MyClickCallback {
        void clickToDel(int position);
    }


}
