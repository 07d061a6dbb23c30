/*
 * Loads the store's custom categories, shows them flattened in a CustomSortAdapter, and lets the
 * user tick entries and send them back to the caller. Preselected ids arrive as a comma-separated
 * sgc_id extra. Each onResume reloads the categories through SortPresenter, and a non-null setData
 * rebuilds the whole adapter. Confirm returns the ticked positions and their pid,id pairs through
 * setResult. The right title button opens SortManageActivity.
 */
package com.ant.seller.customsort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.adapter.CustomSortAdapter;
import com.ant.seller.customsort.manage.SortManageActivity;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.customsort.model.TempSortModel;
import com.ant.seller.customsort.presenter.SortPresenter;
import com.ant.seller.customsort.view.SortView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomSortActivity extends AppCompatActivity implements CustomSortAdapter.ClickCallback,SortView {

    /**
     * Category tree from the last non-null setData. initList reads it to build the rows.
     */
    private List<FirstSortModel> data=new ArrayList<>();
    private CustomSortAdapter sortAdapter;
    private SortPresenter sortPresenter;
    private ActivityUtils activityUtils;

    private String sgc_id;
    /**
     * Holds the ids split from the intent extra. It stays null when the extra is empty, and
     * initList only reads it behind the same emptiness check.
     */
    private String[] mSgc_id;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_sort);
        ButterKnife.bind(this);
        // Views must be bound before initView touches them. The first list load is left to
        // onResume, which runs after onCreate, so the presenter already exists by then.
        initView();
        getDataFromIntent();
        initData();
    }

    private void getDataFromIntent() {
        sgc_id = getIntent().getStringExtra("sgc_id");
        if (!TextUtils.isEmpty(sgc_id)){
            mSgc_id = sgc_id.split(",");
        }

    }

    private void initData() {
        sortAdapter=new CustomSortAdapter(this,this);
        sortPresenter=new SortPresenter(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SortManageActivity fetches the categories
        // again and the list is rebuilt.
        sortPresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
    }
    private void initList(){
        // A new adapter is built on each call, so rows from an earlier load are dropped instead of
        // appended to.
        sortAdapter=new CustomSortAdapter(this,this);
        for (int i=0;i<data.size();i++){
            // Each first-level entry goes in through addSortItem with an empty pid, and its
            // children follow right after through addItem with their own pid. For example, parent
            // A with children a1 and a2, then parent B, gives the rows A, a1, a2, B.
            sortAdapter.addSortItem(new TempSortModel(data.get(i).getName(),data.get(i).getSg_class_id(),""));
            int len=data.get(i).getSgc_next().size();
            if (len>0){
                for (int j=0;j<len;j++){
                    sortAdapter.addItem(new TempSortModel(data.get(i).getSgc_next().get(j).getName(),data.get(i).getSgc_next().get(j).getSg_class_id(),data.get(i).getSgc_next().get(j).getSgc_pid()));
                }
            }
        }
        // Every intent id is compared with every row's sgc_id, and each matching row is ticked.
        // Ids with no matching row are skipped.
        if (!TextUtils.isEmpty(sgc_id)){
            //设置选中
            for (int i = 0;i<mSgc_id.length;i++){
                for (int j = 0; j < sortAdapter.data.size(); j++) {
                    if (mSgc_id[i].equals(sortAdapter.data.get(j).getSgc_id())){
                        sortAdapter.setSelected(j, true);
                    }
                }
            }
        }
        sortList.setAdapter(sortAdapter);
        sortAdapter.notifyDataSetChanged();
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils=new ActivityUtils(this);
        titleName.setText("自定义分类");
        titleRight.setText("管理");
        titleRight.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                //管理
                activityUtils.startActivity(SortManageActivity.class,R.anim.zoom_in,R.anim.zoom_out);
                break;
            case R.id.tv_confirm:
                //返回分类的序号和sgc_id
                StringBuffer result = new StringBuffer();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < sortAdapter.data.size(); i++) {
                    if (sortAdapter.getIsSelected(i)){
                        // Positions are adapter indices starting at 0. Ticking rows 1 and 3 builds
                        // "1、3、" and "p1,id1;p3,id3;". The last character is cut from each, which
                        // returns "1、3" and "p1,id1;p3,id3".
                        result.append(i+"、");
                        stringBuffer.append(sortAdapter.data.get(i).getSgc_pid()+","+sortAdapter.data.get(i).getSgc_id()+";");
                    }
                }
                // When nothing is ticked the screen stays open and a toast is shown instead of a
                // result.
                if (!TextUtils.isEmpty(result)){
                    String position = result.toString().substring(0,result.length()-1);
                    String sgc_id = stringBuffer.toString();
                    Intent intent = new Intent();
                    intent.putExtra("sort",position);
                    intent.putExtra("sgc_id", sgc_id.substring(0,sgc_id.length()-1));
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    activityUtils.showToast("未选择分类");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void clickCheck(int position) {
        // Flips the tick of the tapped row, then redraws the list.
        if (sortAdapter.getIsSelected(position)){
            sortAdapter.setSelected(position,false);
        }else{
            sortAdapter.setSelected(position,true);
        }
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<FirstSortModel> data) {
        // A null list shows the no-data layout and keeps the old rows. A non-null list, even an
        // empty one, hides that layout and rebuilds the list.
        if (data!=null){
            this.data.clear();
            this.data.addAll(data);
            initList();
            rlNoData.setVisibility(View.GONE);
        }else{
            rlNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setProductData(List<SortProductModel> data) {

    }

    @Override
    public void showNetLessView() {

    }

    @Override
    public void hideNetLessView() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void loadAgain() {

    }
}
