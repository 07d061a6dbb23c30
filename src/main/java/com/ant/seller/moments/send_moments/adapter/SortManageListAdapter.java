/*
 * Lists first-level product categories, each row showing its name and count, with its second-level
 * categories in a nested list run by its own SecondSortManageAdapter. In edit mode a row shows an
 * edit bar whose add, rename and delete actions open dialogs. Confirmed actions build string maps
 * and pass them to SortManageView's addItem, changeItem or deleteItem rather than changing the
 * list here. Outside edit mode, tapping a second-level entry starts SortProductListActivity for a
 * result with that entry's name and ids. setEdit and setData change state without notifying, so
 * callers refresh the list themselves.
 */
package com.ant.seller.moments.send_moments.adapter;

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
import com.ant.seller.customsort.adapter.SecondSortManageAdapter;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SecondSortModel;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.customview.CustomListView;
import com.ant.seller.moments.send_moments.SortProductListActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortManageListAdapter extends BaseAdapter {
    /**
     * Replaced by reference in setData, so clear() empties the caller's list as well.
     */
    private List<FirstSortModel> data = new ArrayList<>();
    private boolean isEdit;
    private Context context;
    private Activity activity;
    /**
     * Shared by all rows and reassigned on every getView call, so it only refers to the row bound
     * last.
     */
    ViewHolder viewHolder = null;
    private List<SecondSortModel> secondSortModels;
    private SecondSortManageAdapter secondSortAdapter;
    private TextView dialog_cancel, dialog_confirm, dialog_sort_name, dialog_type;
    private SortManageView sortManageView;
    private AlertDialog alertDialog ;
    private ActivityUtils activityUtils;

    public SortManageListAdapter(Context context, SortManageView sortManageView, Activity activity) {
        this.context = context;
        this.sortManageView = sortManageView;
        // The context is cast to Activity here, so constructing the adapter with any other Context
        // throws ClassCastException.
        activityUtils=new ActivityUtils((Activity) context);
        this.activity = activity;
    }

    /**
     * Takes effect on the next getView; no refresh is triggered here.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setData(List<FirstSortModel> data) {
        this.data = data;
    }

    public void clear() {
        data.clear();
    }

    //删除单个一级分类
    public void deleteSingleFirstItem(int position) {
        // Only asks the view to delete, so the row stays in data until new data is set. The parent
        // id "0" matches the one the rename dialog sends for these first-level rows.
        Map<String, String> map = new HashMap<>();
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(context).getStore_id());
        map.put("sgc_pid", "0");
        map.put("sgc_id", data.get(position).getSg_class_id());
        sortManageView.deleteItem(map);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        if (convertView == null) {
            // Rows are inflated without a parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sort_edit, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each button carries its row position as a tag, which the click handlers read back, so a
        // recycled row acts on the position it currently shows.
        viewHolder.ivAdd.setTag(position);
        viewHolder.llEditItem.setTag(position);
        viewHolder.llDeleteItem.setTag(position);
        viewHolder.tvSort.setText(data.get(position).getName());
        viewHolder.tvSortNumber.setText(data.get(position).getCount() + "");
        secondSortModels = data.get(position).getSgc_next();
        // A new nested adapter is built on every bind and given this row's second-level list and
        // the current edit flag.
        secondSortAdapter = new SecondSortManageAdapter(context
                , sortManageView);
        secondSortAdapter.setData(secondSortModels);
        viewHolder.secondSortList.setAdapter(secondSortAdapter);
        secondSortAdapter.setEdit(isEdit);
        secondSortAdapter.notifyDataSetChanged();
        if (isEdit) {
            // 如果是编辑模式 显示的是编辑框
            viewHolder.llEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llEdit.setVisibility(View.GONE);
        }
        // Stops the nested list from taking focus, so focus stays with the outer list's rows.
        viewHolder.secondSortList.setFocusable(false);
        viewHolder.secondSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
                // Taps on second-level entries do nothing in edit mode. Otherwise the entry's
                // name, id and parent id go into the bundle, and request code 100 identifies the
                // result.
                if (!isEdit) {

                    Intent intent = new Intent();
                    intent.setClass(context, SortProductListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.get(position).getSgc_next().get(mPosition).getName());
                    bundle.putString("sgc_id", data.get(position).getSgc_next().get(mPosition).getSg_class_id());
                    bundle.putString("sgc_pid", data.get(position).getSgc_next().get(mPosition).getSgc_pid());
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent,100);
                }
            }
        });
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                showSortDialog("新建二级分类", position);
            }
        });
        viewHolder.llEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                showNameDialog("修改分类名称", position,data.get(position).getName());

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

    //添加二级分类
    private void showSortDialog(String type, final int position) {
        // Each call builds a new dialog and stores it and its views in the shared fields, which
        // the listeners below read when tapped.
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
                // A blank or whitespace-only name is refused with a toast, and the dialog stays
                // open.
                if(TextUtils.isEmpty(dialog_sort_name.getText().toString().trim()))
                {
                    activityUtils.showToast("分类名称不能为空");
                }
                else {

                    name = dialog_sort_name.getText().toString().trim();
                    Map<String, String> map = new HashMap<>();
                    map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(context).getStore_id());
                    // The row's own class id becomes the parent id, so the new category is added
                    // under this first-level row.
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

    //修改分类名称
    private void showNameDialog(String type, final int position,String etName) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_sort_name = (TextView) dialogView.findViewById(R.id.et_sort_name);
        dialog_type = (TextView) dialogView.findViewById(R.id.new_type);
        dialog_type.setText(type);
        // Prefills the field with the current name so the user can edit it in place.
        dialog_sort_name.setText(etName);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(dialog_sort_name.getText().toString().trim()))
                {
                    activityUtils.showToast("分类名称不能为空");
                }
                else {

                    String name = dialog_sort_name.getText().toString().trim();
                    Map<String, String> map = new HashMap<>();
                    // Renames by class id with parent id "0", sending the trimmed new name as
                    // sgc_name.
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
     * 确认删除
     **/
    public void confirmDelete(Activity activity, final int position) {
        // From API 23 the alert is shown only if the app may draw overlays. Without that
        // permission the overlay settings screen opens and no confirmation appears, so delete must
        // be tapped again after granting it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            }
            else
            {
                // The first button cancels, and the second (confirm) sends the delete request for
                // this position.
                StyledDialog.buildIosAlert("确定要删除该分类吗?", "删除后,其二级分类也会被删除", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        deleteSingleFirstItem(position);
                    }
                }).setBtnText("取消", "确定").show();
            }
        }
        else {
            StyledDialog.buildIosAlert("确定要删除该分类吗?", "删除后,其二级分类也会被删除", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    deleteSingleFirstItem(position);
                    // deleteSingleFirstItem only sends the request, so this refresh redraws the
                    // unchanged data.
                    notifyDataSetChanged();
                }
            }).setBtnText("取消", "确定").show();
        }

    }

    /**
     * The fields are filled by ButterKnife.bind through
     * SortManageListAdapter$ViewHolder_ViewBinding, which throws if any bound view is missing.
     */
    static class ViewHolder {
        @BindView(R.id.tv_sort)
        TextView tvSort;
        @BindView(R.id.tv_sort_number)
        TextView tvSortNumber;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.ll_edit_item)
        LinearLayout llEditItem;
        @BindView(R.id.ll_delete_item)
        LinearLayout llDeleteItem;
        @BindView(R.id.second_sort_list)
        CustomListView secondSortList;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
