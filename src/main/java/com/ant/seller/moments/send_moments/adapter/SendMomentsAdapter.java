/*
 * Backs a draggable grid of picked photos (TImage) that holds up to nine images, plus a trailing
 * add cell while fewer than nine are present. getView loads each compressed file with Glide and
 * draws the plus bitmap in the add cell. It hides whichever item the drag marks through
 * setHideItem. Drag moves are applied to the shared list in reorderItems, and setNewData passes
 * the final old and new positions to the DragCompleteView owner.
 */
package com.ant.seller.moments.send_moments.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ant.seller.R;
import com.ant.seller.customview.DragGridView;
import com.ant.seller.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SendMomentsAdapter extends BaseAdapter implements DragGridView.DragGridBaseAdapter {
    /**
     * Replaced by the constructor's list, so the adapter and its owner share one ArrayList.
     */
    private ArrayList<TImage> mList = new ArrayList<>();
    public int mHidePosition = -1;
    private DragCompleteView dragCompleteView;
    private Context context;
    private ActivityUtils activityUtils;
    public ImageView mImageView;


    public SendMomentsAdapter(Context context, ActivityUtils activityUtils, ArrayList<TImage> list,DragCompleteView dragCompleteView) {
        mList = list;
        this.context=context;
        this.activityUtils=activityUtils;
        this.dragCompleteView=dragCompleteView;

    }

    @Override
    public int getCount() {
        // While fewer than nine images are present, one extra slot is added for the add cell. For
        // example, 3 images give 4 cells with the add cell at index 3, while 9 images give 9 cells
        // and no add cell.
        return mList.size()!=9 ? mList.size() + 1 : 9;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below the list size have an item; the add cell's position is past the end
        // of the list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hitgoods_photo, parent,false);
        mImageView =  view.findViewById(R.id.img_upload);
        ViewGroup.LayoutParams prm=mImageView.getLayoutParams();
        int width= activityUtils.getScreenWidth();
        prm.width=(int) (width-context.getResources().getDimension(R.dimen.dimen_70))/4;
        prm.height=(int) (width-context.getResources().getDimension(R.dimen.dimen_70))/4;
        mImageView.setLayoutParams(prm);
        // The position equal to the list size is the add cell, drawn from the plus_photo resource
        // rather than from a file.
        if(position ==mList.size()) {
            mImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.plus_photo));
            if(position==9) {
                mImageView.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).load(new File(mList.get(position).getCompressPath())).into(mImageView);
        }
        // Only image cells are compared with mHidePosition, so a drag never hides the add cell,
        // and INVISIBLE keeps the cell's space in the grid.
        if(position !=mList.size()) {
            if(position==mHidePosition){
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves the item by adjacent swaps, shifting the ones in between by one. For example,
        // [A,B,C,D] from 0 to 2 becomes [B,A,C,D], then [B,C,A,D], and set(2, A) keeps A there; no
        // notify is sent here.
        TImage temp = mList.get(oldPosition);
        if(oldPosition < newPosition) {
            for(int i=oldPosition; i<newPosition; i++) {
                Collections.swap(mList, i, i+1);
            }
        } else if(oldPosition > newPosition) {
            for(int i=oldPosition; i>newPosition; i--) {
                Collections.swap(mList, i, i-1);
            }
        }
        mList.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int deletePosition) {
        // Positions at or past the end, including the add cell's, are ignored.
        if(null != mList && deletePosition < mList.size()){
            mList.remove(deletePosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setNewData(int oldPosition, int newPosition) {
        dragCompleteView.newData(oldPosition,newPosition);
    }


    public interface DragCompleteView{
        void newData(int oldPosition, int newPosition);
    }
}
