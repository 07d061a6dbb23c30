/*
 * Fills a list of first-level sort categories, each row showing its name, a count and a nested
 * list of its second-level categories backed by a SecondSortManageAdapter. An edit flag shows or
 * hides each row's edit bar and decides whether tapping a child opens SortProductActivity. Add,
 * rename and delete actions collect request fields into a string map and pass it to SortManageView
 * (addItem, changeItem, deleteItem); the adapter never changes its own list. Callers set data and
 * the flag, then refresh the list themselves, since neither setter notifies.
 */
package com.ant.seller.customsort.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SecondSortModel;
import com.ant.seller.customsort.product.SortProductActivity;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.customview.CustomListView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortManageAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setData; getCount also tolerates a null list, but
     * getItem, clear and getView do not.
     */
    private List<FirstSortModel> data = new ArrayList<>();
    private Context context;
    /**
     * Read when a row is bound and again inside the child click listener at click time, so
     * changing it without a refresh changes click behaviour but not the visible edit bars.
     */
    private boolean isEdit;
    /**
     * Both this and secondSortModels are overwritten on every getView, so they only hold the last
     * bound row's values.
     */
    private SecondSortManageAdapter secondSortAdapter;
    private List<SecondSortModel> secondSortModels;
    private SortManageView sortManageView;
    /**
     * These dialog fields are shared by both dialogs; each dialog that opens replaces them, and
     * the confirm listeners read dialog_sort_name through the field at click time.
     */
    private AlertDialog alertDialog;
    private TextView dialog_cancel, dialog_confirm;
    private TextView dialog_sort_name, dialog_type;
    private ActivityUtils activityUtils;
    ViewHolder viewHolder = null;

    /**
     * The context is cast to Activity here and in confirmDelete, so passing any other Context
     * throws ClassCastException.
     */
    public SortManageAdapter(Context context, SortManageView sortManageView) {
        this.context = context;
        this.sortManageView = sortManageView;
        activityUtils = new ActivityUtils((Activity) context);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Keeps the caller's list itself, so clear empties that same list.
     */
    public void setData(List<FirstSortModel> data) {
        this.data = data;
    }

    public void clear() {
        this.data.clear();
    }

    /**
     * Sends the store id, parent "0" and the row's own category id; the row stays in data until
     * the caller reloads it.
     */
    public void deleteSingleFirstItem(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(context).getStore_id());
        map.put("sgc_pid", "0");
        map.put("sgc_id", data.get(position).getSg_class_id());//一级分类id
        sortManageView.deleteItem(map);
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
        // Ids are plain positions, so they change whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_edit, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions are stored as tags so the click listeners below read the row a recycled view
        // currently shows, not the row it was first built for.
        viewHolder.ivAdd.setTag(position);
        viewHolder.llEditItem.setTag(position);
        viewHolder.llDeleteItem.setTag(position);
        viewHolder.tvSort.setText(data.get(position).getName());
        // Appending "" makes a String; setText with an int would be taken as a resource id.
        viewHolder.tvSortNumber.setText(data.get(position).getCount() + "");

        //设置二级分类
        secondSortModels = data.get(position).getSgc_next();
        // A fresh child adapter is made on every bind, so scrolling rebuilds the nested lists.
        secondSortAdapter = new SecondSortManageAdapter(context, sortManageView);
        secondSortAdapter.setData(secondSortModels);
        viewHolder.secondSortList.setAdapter(secondSortAdapter);
        // The edit flag is set after setAdapter, so the notify call that follows is what redraws
        // the children in the current mode.
        secondSortAdapter.setEdit(isEdit);
        secondSortAdapter.notifyDataSetChanged();

        if (isEdit) {
            viewHolder.llEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llEdit.setVisibility(View.GONE);
        }
        // Keeps the nested list from taking focus, so clicks on the outer row still reach it.
        viewHolder.secondSortList.setFocusable(false);
        viewHolder.secondSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                if (!isEdit) {
                    Bundle bundle = new Bundle();
                    // Uses the captured position rather than a tag; with position 2 and mPosition
                    // 0 it reads data[2].sgc_next[0], the same list handed to the child adapter.
                    bundle.putString("title", data.get(position).getSgc_next().get(mPosition).getName());
                    bundle.putString("sgc_id", data.get(position).getSgc_next().get(mPosition).getSg_class_id());
                    bundle.putString("sgc_pid", data.get(position).getSgc_next().get(mPosition).getSgc_pid());
                    activityUtils.startActivity(SortProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
            }
        });

        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag, not the getView parameter, gives the row, since this view may have been
                // rebound.
                int position = (int) view.getTag();
                showSortDialog("新建二级分类", position);
            }
        });

        viewHolder.llEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                showNameDialog("修改分类名称", position, data.get(position).getName());
            }
        });
        viewHolder.llDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                confirmDelete((Activity) context, position);
            }
        });
        return convertView;
    }

    /**
     * Builds a new dialog on every call and stores its views in the shared fields.
     */
    private void showSortDialog(String type, final int position) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_sort_name = (TextView) dialogView.findViewById(R.id.et_sort_name);
        dialog_type = (TextView) dialogView.findViewById(R.id.new_type);
        dialog_type.setText(type);

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            private String name;
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: the toast shows and the dialog stays
                // open.
                if (TextUtils.isEmpty(dialog_sort_name.getText().toString().trim())) {
                    activityUtils.showToast("分类名称不能为空");
                } else {
                    name = dialog_sort_name.getText().toString().trim();
                    Map<String, String> map = new HashMap<>();
                    map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(context).getStore_id());
                    // The tapped row's category id becomes the parent; a row whose id is "12"
                    // sends sgc_pid "12" with the entered name.
                    map.put("sgc_pid", data.get(position).getSg_class_id());
                    map.put("sgc_name", name);
                    sortManageView.addItem(map);
                    alertDialog.dismiss();
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Same dialog layout, but the name box is prefilled and confirm sends a rename through
     * changeItem with no store_id.
     */
    private void showNameDialog(String type, final int position, String etName) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_sort_name = (TextView) dialogView.findViewById(R.id.et_sort_name);
        dialog_type = (TextView) dialogView.findViewById(R.id.new_type);
        dialog_type.setText(type);
        dialog_sort_name.setText(etName);

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog_sort_name.getText().toString().trim())) {
                    activityUtils.showToast("分类名称不能为空");
                } else {
                    String name = dialog_sort_name.getText().toString().trim();
                    Map<String, String> map = new HashMap<>();
                    // The row's id plus parent "0", matching the pair deleteSingleFirstItem sends
                    // for a first-level row.
                    map.put("sgc_id", data.get(position).getSg_class_id());
                    map.put("sgc_pid", "0");
                    map.put("sgc_name", name);
                    sortManageView.changeItem(map);
                    alertDialog.dismiss();
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * On API 23 and up the dialog is only shown once overlay permission is granted; otherwise the
     * settings screen opens and nothing is deleted, so the user must tap delete again.
     */
    public void confirmDelete(Activity activity, final int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("确定要删除该分类吗?", "删除后,其二级分类也会被删除", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // The first button is cancel (the first text passed to setBtnText), so it
                        // only closes the dialog.
                        this.onCancle();
                    }
                    @Override
                    public void onSecond() {
                        // Unlike the branch for older versions, this one does not call
                        // notifyDataSetChanged after the request.
                        deleteSingleFirstItem(position);
                    }
                }).setBtnText("取消", "确定").show();
            }
        } else {
            StyledDialog.buildIosAlert("确定要删除该分类吗?", "删除后,其二级分类也会被删除", new MyDialogListener() {
                @Override
                public void onFirst() {
                    this.onCancle();
                }
                @Override
                public void onSecond() {
                    deleteSingleFirstItem(position);
                    // Redraws the current data at once; the row is still there until the list
                    // itself changes.
                    notifyDataSetChanged();
                }
            }).setBtnText("取消", "确定").show();
        }
    }

    /**
     * Holds one row's views; it is stored as the row's tag so recycled rows skip the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_sort)
        TextView tvSort;
        @BindView(R.id.tv_sort_number)
        TextView tvSortNumber;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.second_sort_list)
        CustomListView secondSortList;
        @BindView(R.id.ll_edit_item)
        LinearLayout llEditItem;
        @BindView(R.id.ll_delete_item)
        LinearLayout llDeleteItem;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;

        ViewHolder(View view) {
            // ButterKnife fills the annotated fields from view here; every listed id must exist in
            // the row layout or binding fails.
            ButterKnife.bind(this, view);
        }
    }
}
