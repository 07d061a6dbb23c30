/*
 * Shows the current user's bank cards in a list loaded through BankcardPresenter, which reports
 * back through the BankcardView callbacks: progress dialog, no-network view, toast messages,
 * setBankData and success. The list is fetched again on every onResume, so a card added on
 * AddBandCardActivity appears after returning to this screen. A long-press menu deletes a card,
 * and success() then reloads the list. When the activity is started with the intent extra "type"
 * equal to 1, tapping a row returns that BankModel to the caller and closes the screen. The order
 * inside onCreate matters, because onResume needs the presenter that initView creates.
 */
package com.ant.seller.fundmanage.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.bankcard.adapter.BankCardAdapter;
import com.ant.seller.fundmanage.bankcard.add.AddBandCardActivity;
import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.ant.seller.fundmanage.bankcard.presenter.BankcardPresenter;
import com.ant.seller.fundmanage.bankcard.view.BankcardView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.io.Serializable;
import java.util.List;

public class BankCardActivity extends AppCompatActivity implements BankcardView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.bank_card_list)
    ListView bankCardList;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;


    private ActivityUtils activityUtils;

    private BankCardAdapter bankCardAdapter;
    private BankcardPresenter bankcardPresenter;
    private List<BankModel> data;
    /**
     * Read from the "type" extra and 0 when absent; only the value 1 changes behaviour, turning a
     * row tap into choosing a card for the caller.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        getDataFromIntent();
        initView();
        // initView must have run before the first onResume, since onResume calls getMyBankList on
        // bankcardPresenter.
        initList();
    }

    private void getDataFromIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    private void initList() {
        bankCardAdapter = new BankCardAdapter(this);
        bankCardList.setAdapter(bankCardAdapter);
        bankCardAdapter.notifyDataSetChanged();
        // Long-pressing a row now opens the menu inflated in onCreateContextMenu, and
        // onContextItemSelected handles the chosen item.
        registerForContextMenu(bankCardList);
        bankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    Intent intent = new Intent();
                    // data is the list last given to setBankData, which is also the adapter's
                    // list, so position picks the tapped card. The card is cast to Serializable so
                    // it can travel as the "bank" extra.
                    intent.putExtra("bank", (Serializable) data.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each return to the screen, including the first start, so the list always
        // reflects the latest server state.
        bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "2");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                //进行删除的操作就行
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                // The menu info's position is the long-pressed row, which indexes the same data
                // list to find the card id to delete.
                final int position = menuInfo.position;
                bankcardPresenter.delBankCard(data.get(position).getBankcard_id());
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);

        titleName.setText("我的银行卡");
        titleRight.setText("添加");

        // The presenter gets this activity as its BankcardView and calls back into it.
        bankcardPresenter = new BankcardPresenter(this);
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                //添加
                activityUtils.startActivity(AddBandCardActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.nodata:
                // Tapping the empty-state text repeats the same fetch as the retry button.
                bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "2");
                break;
            case R.id.tv_retry:
                bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "2");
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
    public void success() {
        // Reloads the list so the rows match the server after a change such as a delete.
        bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "2");
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setBankData(List<BankModel> list) {
        // A null list only shows the empty-state block and leaves the earlier data and adapter
        // rows as they were. An empty, non-null list hides the block and leaves the adapter with
        // zero rows.
        if (list == null) {
            llNodata.setVisibility(View.VISIBLE);
        } else {
            llNodata.setVisibility(View.GONE);
            data = list;
            bankCardAdapter.setData(data);
            bankCardAdapter.notifyDataSetChanged();
        }
    }
}
