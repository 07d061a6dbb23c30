/*
 * Shows a store page. onCreate inflates the layout, binds the annotated view fields, styles the
 * status bar and fills the product grid. After that, taps on the back icon and three rows all go
 * through one click handler. The back icon closes the screen, while the category, company-info and
 * contact rows each open their own screen through the shared ActivityUtils with the
 * zoom_in/zoom_out transition pair.
 */
package com.ant.seller.store;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customview.CustomGridView;
import com.ant.seller.message.chat.ChatActivity;
import com.ant.seller.store.adapter.ProductAdapter;
import com.ant.seller.store.allsrot.AllSortActivity;
import com.ant.seller.store.company.CompanyInfoActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyStoreActivity extends AppCompatActivity {
    /**
     * Created in onCreate before any click can arrive, so onClick uses it without a null check; it
     * holds the activity only weakly.
     */
    private ActivityUtils mActivityUtils;
    @BindView(R.id.iv_store)
    ImageView ivStore;
    @BindView(R.id.icon_seller)
    RoundedImageView iconSeller;
    @BindView(R.id.seller_name)
    TextView sellerName;
    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.ll_contact_service)
    LinearLayout llContactService;
    @BindView(R.id.tv_attention_store)
    TextView tvAttentionStore;
    @BindView(R.id.ll_all_sort)
    LinearLayout llAllSort;
    @BindView(R.id.ll_newsest_product)
    LinearLayout llNewsestProduct;
    @BindView(R.id.ll_all_product)
    LinearLayout llAllProduct;
    @BindView(R.id.store_product_grid)
    CustomGridView storeProductGrid;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_colletion)
    ImageView titleColletion;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        // Must follow setContentView, because binding looks each id up in the inflated layout;
        // initGrid below needs storeProductGrid already bound.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);

        initGrid();
    }

    private void initGrid() {
        // The adapter receives only the context here, so whatever items it shows come from the
        // adapter itself rather than from this activity.
        ProductAdapter productAdapter = new ProductAdapter(this);
        storeProductGrid.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
        storeProductGrid.setFocusable(false);
    }

    /**
     * Only these four ids are wired; other bound views such as the follow text or the newest/all
     * product rows get no click handling here.
     */
    @OnClick({R.id.title_back, R.id.ll_all_sort, R.id.ll_company_info, R.id.ll_contact_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_all_sort:
                mActivityUtils.startActivity(AllSortActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.ll_company_info:
                mActivityUtils.startActivity(CompanyInfoActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.ll_contact_service:
                mActivityUtils.startActivity(ChatActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            default:
                break;
        }
    }
}
