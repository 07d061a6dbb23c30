/*
 * Lets a seller write a moments post of text plus photos, optionally tied to a product or to the
 * shop, and upload it. Photos picked through the TakePhotoActivity base are added to the images
 * list, which the drag grid adapter also holds. The send button Base64-encodes each compressed
 * file, joins the results with semicolons and passes every field as a multipart part to
 * SendMomentPresenter. The presenter answers through the SendMomentView callbacks, which show or
 * hide a loading dialog, show toasts and close the screen on success. While the shop is linked,
 * taps on the add cell and on the product link are ignored and the text box is disabled.
 */
package com.ant.seller.moments.send_moments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customview.DragGridView;
import com.ant.seller.moments.link_product.LinkActivity;
import com.ant.seller.moments.send_moments.adapter.SendMomentsAdapter;
import com.ant.seller.moments.send_moments.presenter.SendMomentPresenter;
import com.ant.seller.moments.send_moments.view.SendMomentView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 类描述：朋友圈发送
 */
public class SendMomentsActivity extends TakePhotoActivity implements SendMomentView, SendMomentsAdapter.DragCompleteView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.edit_circle)
    EditText editCircle;
    @BindView(R.id.link_product)
    RelativeLayout linkProduct;
    @BindView(R.id.img_link_product)
    ImageView imgLinkProduct;
    @BindView(R.id.link_shop)
    RelativeLayout linkShop;
    @BindView(R.id.img_link_shop)
    ImageView imgLinkShop;
    @BindView(R.id.link_product_name)
    TextView link_product_name;
    @BindView(R.id.dragGridView)
    DragGridView dragGridView;
    @BindView(R.id.state)
    TextView state;
    private String customSort;
    /*工具类*/
    private ActivityUtils activityUtils;
    /*拖动的适配器*/
    private SendMomentsAdapter adapter;
    /*数据对象集*/
    private ArrayList<TImage> images;
    /*剩余可选图片数量*/
    private int limit = 9;
    /*是否关联商品、店铺*/
    private boolean link_product;
    /**
     * True while the post is to be sent as the shop card; when set, sending ignores the text, the
     * images and the product link.
     */
    private boolean isLinkShop;

    @Override
    protected void onCreate(
                    Bundle savedInstanceState) {
        // ButterKnife must bind the views before anything uses them, and activityUtils must exist
        // before initView passes it to the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_moments);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        sendMomentPresenter = new SendMomentPresenter(this);
        initView();
        initListener();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // 图片单击事件跳转
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View v, int position,
                    long id) {
                // The grid shows one cell after the last image for adding more, so a tap at index
                // images.size() opens the photo dialog; limit caps how many more can be picked.
                if (!isLinkShop) {
                    // 判断是否点击了上传按钮，如是则调用相册方法
                    if (position == images.size()) {
                        // 调用相机弹出框
                        DialogUtils.uploadPhoto(SendMomentsActivity.this, limit);
                    }
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        images = new ArrayList<>();
        // The adapter gets the same list instance, so takeSuccess only has to add to images and
        // notify.
        adapter = new SendMomentsAdapter(this, activityUtils, images, this);
        dragGridView.setAdapter(adapter);
    }

    @OnClick({
            R.id.title_back,
            R.id.title_right,
            R.id.link_product,
            R.id.link_shop
    })
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.title_back:
                DialogUtils.sureFinish(this);
                break;
            //发送
            case R.id.title_right:
                if (isLinkShop) {
                    // Shop posts are type "2" and send every other field empty, even if text or
                    // images were entered.
                    sendCicle("2", "", "", "", "");


                } else {
                    //是否关联商品
                    if (link_product) {
                        // Each image is decoded from its compressed path and Base64-encoded, with
                        // a ";" after each one, so two images give "a;b;".
                        String friendsimg = "";
                        for (int i = 0; i < images.size(); i++) {
                            Bitmap bmp = BitmapFactory.decodeFile(images.get(i).getCompressPath());
                            friendsimg = friendsimg + ImgUtils.getInstance().Bitmap2StrByBase64(bmp) + ";";
                        }
                        // Sending needs either text or at least one image; otherwise only a toast
                        // appears.
                        if (!TextUtils.isEmpty(editCircle.getText()) || !friendsimg.equals("")) {
                            // Product-linked posts are type "1". The trailing ";" is cut off
                            // ("a;b;" becomes "a;b"), and imgnum is 9 - limit, so after picking 3
                            // and then 2 photos limit is 4 and "5" is sent.
                            sendCicle("1", friendsimg.equals("") ? "" : friendsimg.substring(0, friendsimg.length() - 1), "0", editCircle.getText().toString(), "" + (9 - limit));
                        } else {
                            activityUtils.showToast("您还没有填写任何内容哦");
                        }
                    } else {
                        String friendsimg = "";
                        for (int i = 0; i < images.size(); i++) {
                            Bitmap bmp = BitmapFactory.decodeFile(images.get(i).getCompressPath());
                            friendsimg = friendsimg + ImgUtils.getInstance().Bitmap2StrByBase64(bmp) + ";";
                        }
                        if (!TextUtils.isEmpty(editCircle.getText()) || !friendsimg.equals("")) {
                            if (!friendsimg.equals("")) {
                                // Plain posts are type "0", with the same trailing-separator trim
                                // and image count as the product branch.
                                sendCicle("0", friendsimg.substring(0, friendsimg.length() - 1), "0", editCircle.getText().toString(), "" + (9 - limit));
                            } else {
                                sendCicle("0", "", "0", editCircle.getText().toString(), "" + (9 - limit));
                            }
                        } else {
                            activityUtils.showToast("您还没有填写任何内容哦");
                        }
                    }
                }
                break;
            //关联商品
            case R.id.link_product:
                if (!isLinkShop) {
                    // Tapping the product row toggles it: unlinked opens LinkActivity for request
                    // 100, linked clears the shown name and icon.
                    if (!link_product) {
                        Intent intent = new Intent();
                        intent.setClass(this, LinkActivity.class);
                        startActivityForResult(intent, 100);
                    } else {
                        link_product_name.setText("");
                        link_product_name.setBackgroundColor(getResources().getColor(R.color.mytransparent));
                        imgLinkProduct.setImageResource(R.mipmap.img_link_product);
                        link_product = false;
                    }
                }
                break;
            //关联店铺
            case R.id.link_shop:
                // Toggles shop mode and locks the text box while it is on, because a shop post
                // carries no text.
                if (isLinkShop) {
                    isLinkShop = false;
                    editCircle.setEnabled(true);
                    imgLinkShop.setImageResource(R.mipmap.img_link_product);
                } else {
                    editCircle.setEnabled(false);
                    isLinkShop = true;
                    imgLinkShop.setImageResource(R.mipmap.link_product);
                    activityUtils.showToast("关联店铺发送为您的店铺名片");
                }

        }
    }

    /*参数*/
    private Map<String, Object> map = new HashMap<>();

    /**
     * 发送朋友圈
     *
     * @param friendstype 类型
     * @param friendsimg  朋友圈图片
     * @param good_id     所选商品的ID
     * @param friendstitle 标题
     * @param imgnum      上传图片的数量
     */
    private void sendCicle(String friendstype, String friendsimg, String good_id, String friendstitle, String imgnum) {
        // suid and store_id are read from the stored user model at send time, not cached on the
        // activity.
        map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        map.put("friendstype", friendstype);
        map.put("friendsimg", friendsimg);
        map.put("good_id", good_id);
        map.put("friendstitle", friendstitle);
        map.put("imgnum", imgnum);
        Map<String, RequestBody> parts = new HashMap<>();
        // Every value becomes a RequestBody through String.valueOf, so all parts go out as
        // strings.
        for (Map.Entry<String, Object> entry : map.entrySet()) parts.put(entry.getKey(), SendMomentsNewActivity.toRequestBody(String.valueOf(entry.getValue())));
        // The presenter then drives showProgress, hideProgress, showMessage and success or fail on
        // this activity.
        sendMomentPresenter.friendUp(parts, null);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(
            TResult result,
            String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // 添加图片到集合
        images.addAll(result.getImages());
        // 刷新数据
        dragGridView.setData(images);
        // 刷新适配器
        adapter.notifyDataSetChanged();
        // 减少剩余可选图片数量
        limit = limit - result.getImages().size();
    }

    /**
     * 删除adapter中的方法
     */
    public void deleteItem() {

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the same dialog as the title back button, instead of
        // finishing at once.
        DialogUtils.sureFinish(this);
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // LinkActivity returns the product name under the "type" extra; an empty value
                    // leaves the product unlinked.
                    result = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(result)) {
                        link_product_name.setVisibility(View.VISIBLE);
                        link_product_name.setText(result);
                        link_product_name.setBackgroundColor(getResources().getColor(R.color.white));
                        imgLinkProduct.setImageResource(R.mipmap.link_product);
                        // This flag makes the next send use type "1" and makes the next tap on the
                        // product row clear the link.
                        link_product = true;
                    }
                    break;

            }
        }

    }

    private SendMomentPresenter sendMomentPresenter;

    @Override
    public void showProgress() {
        // StyledDialog keeps one loading dialog, which hideProgress closes with dismissLoading.
        StyledDialog.buildLoading("发送中...").show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String s) {
        activityUtils.showToast(s);
    }

    @Override
    public void success() {
        // A successful upload closes the screen with no confirmation, unlike the back button.
        finish();
    }

    @Override
    public void fail() {

    }


    /**
     * Called after a drag reorders the grid; it logs each image's compressed path together with
     * its encoding.
     */
    @Override
    public void newData(
            int oldPosition,
            int newPosition) {
        for (int i = 0; i < images.size(); i++) {
            LogUtils.i(i + "=" + images.get(i).getCompressPath() + "|||\n" + ImgUtils.getInstance().encode(images.get(i).getCompressPath()));
        }
    }
}
