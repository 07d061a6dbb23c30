/*
 * List adapter for second-level categories on the manage screen. Each row shows a name and a
 * count, plus edit and delete controls while edit mode is on. Edits go through a name dialog and
 * deletes through a confirmation alert. Neither changes the list here; both pass a parameter map
 * to SortManageView.changeItem or deleteItem. getCount reports zero until setData supplies a list.
 */
package com.ant.seller.customsort.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.customsort.model.SecondSortModel;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondSortManageAdapter extends BaseAdapter {

    private List<SecondSortModel> data;
    private Context context;
    private SortManageView sortManageView;
    private ActivityUtils activityUtils;
    /**
     * Views of the most recent dialog from showNameDialog. Each call replaces them.
     */
    private TextView dialog_cancel,dialog_confirm,dialog_sort_name,dialog_type;
    private AlertDialog alertDialog;
    /**
     * 是否编辑状态
     */
    private boolean isEdit;
    public void setEdit(boolean edit){
        isEdit=edit;
    }
    public SecondSortManageAdapter(Context context,SortManageView sortManageView){
        this.context=context;
        this.sortManageView=sortManageView;
        // The context must be an Activity, since it is cast here and again in confirmDelete.
        activityUtils=new ActivityUtils((Activity) context);
    }
    /**
     * 对删除某个分类的操作
     * @param position
     */
    public void deleteSingleFirstItem(int position){
        // Builds the delete parameters from the row: store_id from the saved user info, sgc_pid
        // and sgc_id from the category. The map is then handed to the view.
        Map<String,String> map=new HashMap<>();
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(context).getStore_id());
        map.put("sgc_pid",data.get(position).getSgc_pid());
        map.put("sgc_id",data.get(position).getSg_class_id());
        sortManageView.deleteItem(map);
    }
    public void setData(List<SecondSortModel> data){
        // Stores the caller's list itself, so changes made to it show up after the next redraw.
        this.data=data;
    }
    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public SecondSortModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new view and holder are made only when convertView is null.
        // Otherwise the holder is read back from the view's tag.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_second_sort_edit,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The click handlers read the position from the clicked view's tag, and that tag is
        // rewritten on every bind. A recycled row therefore acts on the item it currently shows.
        viewHolder.llEditItem.setTag(position);
        viewHolder.llDeleteItem.setTag(position);
        viewHolder.tvSort.setText(data.get(position).getName());
        viewHolder.tvSortNumber.setText(""+data.get(position).getCount());
        // Edit and delete controls are hidden unless isEdit is set.
        if (isEdit){
            viewHolder.llEdit.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llEdit.setVisibility(View.GONE);
        }
        viewHolder.llEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=(int)v.getTag();
                showNameDialog("修改分类名称",position,data.get(position).getName());
            }
        });
        viewHolder.llDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=(int)v.getTag();
                confirmDelete((Activity)context,position);
            }
        });
        return convertView;
    }
    /**
     * Builds a new dialog each time with the given title and the current name filled in. Confirm
     * trims the input and rejects a blank name with a toast. Otherwise it sends sgc_id, sgc_pid
     * and the new sgc_name to SortManageView.changeItem and closes the dialog. For example, the
     * input "  Tea " sends sgc_name "Tea".
     */
    private void showNameDialog(String type,int position, String etName) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        alertDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        dialog_cancel= (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_confirm= (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_sort_name= (TextView) dialogView.findViewById(R.id.et_sort_name);
        dialog_type= (TextView) dialogView.findViewById(R.id.new_type);
        dialog_type.setText(type);
        dialog_sort_name.setText(etName);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog_sort_name.getText().toString().trim())){
                    activityUtils.showToast("分类名称不能为空");
                }else{
                    String name = dialog_sort_name.getText().toString().trim();
                    Map<String,String> map=new HashMap<>();
                    map.put("sgc_id",data.get(position).getSg_class_id());
                    map.put("sgc_pid",data.get(position).getSgc_pid());
                    map.put("sgc_name",name);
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
     * On API 23 and later the confirmation alert appears only if the app may draw over other apps.
     * Without that permission the system overlay-permission settings screen opens and nothing is
     * deleted. Below API 23 the alert is shown straight away. The second button calls
     * deleteSingleFirstItem with the row's position.
     */
    public void confirmDelete(Activity activity, int position) {
        //Build.VERSION.SDK_INT获取手机SDK版本号
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否开启了6.0权限特殊权限
            if (!Settings.canDrawOverlays(activity)) {
                //若未开启那么就跳转到开启界面，开启"在其他应用上层显示"
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "您确定要删除该分类吗?",
                        new MyDialogListener() {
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

        } else {
            StyledDialog.buildIosAlert("温馨提示", "您确定要删除该分类吗?",
                    new MyDialogListener() {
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
    /**
     * Holds one row's views, filled by ButterKnife.bind from that row's layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_sort)
        TextView tvSort;
        @BindView(R.id.tv_sort_number)
        TextView tvSortNumber;
        @BindView(R.id.ll_edit_item)
        LinearLayout llEditItem;
        @BindView(R.id.ll_delete_item)
        LinearLayout llDeleteItem;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
