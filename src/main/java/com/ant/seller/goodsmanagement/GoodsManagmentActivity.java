/*
 * Shows the goods-management menu, where each row opens another screen with zoom-in and zoom-out
 * transitions through ActivityUtils. The back arrow closes this screen. The product-list screen
 * opens from two rows, and an integer "type" extra in its Bundle picks what it lists: 1 for
 * products on sale and 2 for products taken off sale.
 */
package com.ant.seller.goodsmanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.manage.SortManageActivity;
import com.ant.seller.goodsmanagement.examining.activity.ExamineActivity;
import com.ant.seller.goodsmanagement.hit_goods.HitGoodsActivity;
import com.ant.seller.goodsmanagement.mix_setting.MixedSettingActivity;
import com.ant.seller.goodsmanagement.sell_product.activity.SellProductActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;

public class GoodsManagmentActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tv_back)
    TextView tvBack;


    @BindView(R.id.quick)
    RelativeLayout quick;

    @BindView(R.id.sold_out)
    RelativeLayout soldOut;
    @BindView(R.id.sell_product)
    RelativeLayout sellProduct;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.custom_taxonomy)
    RelativeLayout customTaxonomy;
    @BindView(R.id.set_mixed)
    RelativeLayout setMixed;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_managment);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
    }

    private void initActionBar() {
        titleName.setText("商品管理");
    }

    /**
     * Every id listed here has a matching case below. The examine row has no bound field, because
     * ButterKnife only needs its id to attach the click.
     */
    @OnClick({R.id.title_back, R.id.quick, R.id.sold_out, R.id.sell_product, R.id.examine, R.id.custom_taxonomy, R.id.set_mixed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.quick://快速上货
                // This launch and the other rows without a Bundle pass no extras.
                activityUtils.startActivity(HitGoodsActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.sell_product://商品列表
                // The receiving screen reads the "type" key, so the key and its values must stay
                // the same as in SellProductActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);//出售中的商品
                activityUtils.startActivity(SellProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            // Opens the same screen as the product-list row. Only the type value of 2 changes what
            // it shows.
            case R.id.sold_out://已下架商品
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);//已下架的商品

                activityUtils.startActivity(SellProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);

                break;
            case R.id.examine://审核商品
                activityUtils.startActivity(ExamineActivity.class, R.anim.zoom_in, R.anim.zoom_out);

                break;
            case R.id.custom_taxonomy://自定义商品分类
                activityUtils.startActivity(SortManageActivity.class, R.anim.zoom_in, R.anim.zoom_out);

                break;
            case R.id.set_mixed://设置混批

                activityUtils.startActivity(MixedSettingActivity.class, R.anim.zoom_in, R.anim.zoom_out);

                break;

        }
    }
}
