/*
 * Lets the seller pick one second-level category from a two-pane list. A presenter fetches the
 * category tree for the current seller and hands it to setData, which fills the left pane, marks
 * the category passed in and opens its group. Tapping the left pane only changes which group's
 * children are shown. The right pane records the choice as a select flag on the child beans
 * themselves, so a pick survives switching groups. Confirm scans those flags and returns the first
 * selected child together with its parent's id.
 */
package com.ant.seller.goodsmanagement.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.type.model.TypeModel;
import com.ant.seller.goodsmanagement.type.presenter.TypePresenter;
import com.ant.seller.goodsmanagement.type.view.TypeView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品类目:左边大类,右边该大类下的小类,选中一个小类后点"确定"返回
 * intention1(大类id)、intention2(小类id)和 type(小类名称)。
 * 传入的 intention1、intention2 为当前已选的类目,打开时标为选中。
 */
public class TypeActivity extends AppCompatActivity implements TypeView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.lv_first)
    ListView lvFirst;
    @BindView(R.id.lv_second)
    ListView lvSecond;
    @BindView(R.id.tv_no_type)
    TextView tvNoType;

    private ActivityUtils activityUtils;
    /**
     * data holds the full tree, while firstNames and secondNames are the strings shown. The
     * adapters read these lists in place, so every change to them must be followed by
     * notifyDataSetChanged on the matching adapter.
     */
    private List<TypeModel.DataBean> data = new ArrayList<>();
    private List<String> firstNames = new ArrayList<>();
    private List<String> secondNames = new ArrayList<>();
    private ArrayAdapter<String> firstAdapter;
    private ArrayAdapter<String> secondAdapter;
    /**
     * The right-pane click handler uses this index to map a tapped row back to its bean, so
     * showSecond must update it whenever it refills the right pane.
     */
    private int firstPosition;//当前显示的大类
    /**
     * These are the ids of the category that was already chosen, and they may be null. setData
     * compares them once against the server ids using equals.
     */
    private String intention1;
    private String intention2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_type);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("选择类目");
        titleRight.setText("确定");
        titleRight.setVisibility(View.VISIBLE);
        intention1 = getIntent().getStringExtra("intention1");
        intention2 = getIntent().getStringExtra("intention2");
        // The adapters and listeners are set up before the request starts, so setData always finds
        // them ready.
        initList();
        // Requests the category tree for the logged-in seller. The results come back through the
        // TypeView callbacks below.
        new TypePresenter(this).getData(PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
    }

    private void initList() {
        // The activated layout highlights the checked group row, while the right pane uses a
        // radio-style single-choice layout.
        firstAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, firstNames);
        lvFirst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvFirst.setAdapter(firstAdapter);
        lvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSecond(position);
            }
        });
        secondAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, secondNames);
        lvSecond.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvSecond.setAdapter(secondAdapter);
        lvSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只能选一个小类:先清掉所有大类下的选中
                for (TypeModel.DataBean dataBean : data) {
                    for (TypeModel.DataBean.Gc2Bean gc2Bean : getGc2(dataBean)) {
                        gc2Bean.setSelect(false);
                    }
                }
                // firstPosition maps the tapped row back to the group being shown. For example,
                // with group 2 shown, tapping row 1 flags child 1 of data.get(2), after every
                // other flag has been cleared above.
                getGc2(data.get(firstPosition)).get(position).setSelect(true);
                // Checking the row explicitly keeps the radio mark in step with the stored flag.
                lvSecond.setItemChecked(position, true);
            }
        });
    }

    /**
     * Treats a group that has no children list as empty, so the loops and showSecond need no null
     * checks. The empty list is new on each call, so anything written to it is lost.
     */
    private List<TypeModel.DataBean.Gc2Bean> getGc2(TypeModel.DataBean dataBean) {
        return dataBean.getGc2() == null ? new ArrayList<TypeModel.DataBean.Gc2Bean>() : dataBean.getGc2();
    }

    /**
     * 显示第 position 个大类的小类,并勾上已选的那个
     */
    private void showSecond(int position) {
        firstPosition = position;
        lvFirst.setItemChecked(position, true);
        secondNames.clear();
        // The old choices are cleared before the list is refilled. Otherwise a checked index from
        // the previous group would stay lit on the same row of the new one.
        lvSecond.clearChoices();
        List<TypeModel.DataBean.Gc2Bean> gc2 = getGc2(data.get(position));
        for (int i = 0; i < gc2.size(); i++) {
            secondNames.add(gc2.get(i).getGc2_name());
            // Restores the radio mark from the stored flag, so returning to a group shows the
            // child picked there earlier.
            if (gc2.get(i).isSelect()) {
                lvSecond.setItemChecked(i, true);
            }
        }
        secondAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Scans groups and then children in order and returns the first flagged child. The
                // right-pane handler clears every other flag before setting one.
                for (TypeModel.DataBean dataBean : data) {
                    for (TypeModel.DataBean.Gc2Bean gc2Bean : getGc2(dataBean)) {
                        if (gc2Bean.isSelect()) {
                            Intent intent = new Intent();
                            intent.putExtra("intention1", dataBean.getGc1_id());
                            intent.putExtra("intention2", gc2Bean.getGc2_id());
                            intent.putExtra("type", gc2Bean.getGc2_name());
                            // setResult comes before finish so the caller receives both ids and
                            // the name.
                            setResult(RESULT_OK, intent);
                            finish();
                            return;
                        }
                    }
                }
                // Reached only when no child is flagged, for example before any pick when the
                // passed-in ids matched nothing. The screen stays open.
                activityUtils.showToast("请选择类目");
                break;
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<TypeModel.DataBean> data) {
        // The old contents are dropped first, so a repeated delivery replaces the list instead of
        // adding to it.
        this.data.clear();
        firstNames.clear();
        // Null or empty data empties the left pane and shows the no-category label.
        if (data == null || data.isEmpty()) {
            firstAdapter.notifyDataSetChanged();
            tvNoType.setVisibility(View.VISIBLE);
            return;
        }
        tvNoType.setVisibility(View.GONE);
        this.data.addAll(data);
        // Defaults to the first group when no passed-in category matches. For example, if the
        // passed-in ids match a child of the third group, selectedFirst becomes 2 and that group
        // opens with the child checked. If several children match, the group of the last one
        // opens.
        int selectedFirst = 0;
        for (int i = 0; i < this.data.size(); i++) {
            TypeModel.DataBean dataBean = this.data.get(i);
            firstNames.add(dataBean.getGc1_name());
            // 标出传入的已选类目
            for (TypeModel.DataBean.Gc2Bean gc2Bean : getGc2(dataBean)) {
                // Both ids must match, so a matching child id under a different parent is not
                // marked. A null intention2 never matches, because equals with a null argument
                // returns false.
                if (dataBean.getGc1_id().equals(intention1) && gc2Bean.getGc2_id().equals(intention2)) {
                    gc2Bean.setSelect(true);
                    selectedFirst = i;
                }
            }
        }
        firstAdapter.notifyDataSetChanged();
        // Opening the group after the notify call checks its left row and fills the right pane.
        showSecond(selectedFirst);
    }

    @Override
    public void loadFailed() {
        // On failure only the no-category label is shown; nothing else on the screen is changed
        // here.
        tvNoType.setVisibility(View.VISIBLE);
    }
}
