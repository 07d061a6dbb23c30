/*
 * Full-screen image viewer for one post. onCreate binds the views and reads the image paths, the
 * start position and the post bean from the Intent, then a ViewPager shows each image with an
 * index label. The detail button forwards the same bean to FriendCircleDeatilActivity with zoom
 * animations.
 */
package com.ant.seller.moments.moment_detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.moments.model.FriendCircleModel;
import com.ant.seller.moments.productdetail.FriendCircleDeatilActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片圈子的大图浏览，可进入详情点赞评论
 */
public class MomentsDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    /**
     * Relative paths; each page loads NetClient.BASE_IMG_URL followed by the path.
     */
    private ArrayList<String> imgUrls;
    private FriendCircleModel.DataBean bean;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_detail);
        ButterKnife.bind(this);
        activityUtils = new ActivityUtils(this);
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        imgUrls = getIntent().getStringArrayListExtra("imgurls");
        int position = getIntent().getIntExtra("position", 0);
        // The bean extra is required, because its title is read right away.
        bean = (FriendCircleModel.DataBean) getIntent().getSerializableExtra("bean");
        content.setText(bean.getFriendstitle());
        viewpager.setAdapter(new ImagePagerAdapter());
        // The listener is attached before setCurrentItem, so a jump to the start page updates the
        // label.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows a one-based counter: page index 2 of 5 images reads 3/5.
                tvIndex.setText((position + 1) + "/" + imgUrls.size());
            }
        });
        viewpager.setCurrentItem(position);
        // Set directly as well, because no page change fires when the start position is already
        // the current page, as with position 0.
        tvIndex.setText((position + 1) + "/" + imgUrls.size());
    }

    @OnClick({R.id.title_back, R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_detail://详情：点赞、评论
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                // Passes the post bean on under the same bean key it arrived with.
                activityUtils.startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls == null ? 0 : imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds a new ImageView for each page; Glide shows load_failed if the image cannot load,
         * and the view itself is the key that isViewFromObject checks.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(MomentsDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(MomentsDetailActivity.this).load(NetClient.BASE_IMG_URL + imgUrls.get(position)).error(R.mipmap.load_failed).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view so the pager can drop pages far from the current one.
            container.removeView((View) object);
        }
    }
}
