package com.ant.seller.moments.send_moments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.moments.send_moments.presenter.SendMomentPresenter;
import com.ant.seller.moments.send_moments.view.SendMomentView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hss01248.dialog.StyledDialog;
import com.hyphenate.easeui.ui.WeChatVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendVideoActivity extends AppCompatActivity implements SendMomentView{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.edit_circle)
    EditText editCircle;
    @BindView(R.id.img_is_attention)
    ImageView imgIsAttention;
    @BindView(R.id.is_attention)
    RelativeLayout isAttention;
    @BindView(R.id.img_link_product)
    ImageView imgLinkProduct;
    @BindView(R.id.link_product)
    RelativeLayout linkProduct;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.link_product_name)
    TextView linkProductName;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    /**
     * Checked by the product-link click, which does nothing while it is true.
     */
    private boolean isLinkShop;
    private boolean isNeedAttention;
    /**
     * Set only by a successful product chooser result; it selects type "1" with goodId.
     */
    private boolean link_product;
    private String goodId;


    private String url;
    /**
     * Raw filesystem path of the video, taken from the first entry of the "imgPath" extra.
     */
    private String videoUlr;
    private SendMomentPresenter sendMomentPresenter;
    private Map<String, RequestBody> map=new HashMap<>();
    /**
     * Created on the main thread, so the presenter call posted to it runs on the UI thread.
     */
    private Handler handler=new Handler();
    private String uid;
    private String store_id;
    private ArrayList<String> imgPath;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_video);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils=new ActivityUtils(this);
        sendMomentPresenter=new SendMomentPresenter(this);
        getDataFormIntent();
        // The user and store ids are read once here and reused by every submission.
        store_id = PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id();
        uid= PersonalInformationUtils.getUserModelInformationUtils(this).getSuid();
    }

    private void getDataFormIntent() {
        // Only index 0 is used; a missing extra leaves videoUlr and url null and skips the
        // preview.
        imgPath = getIntent().getStringArrayListExtra("imgPath");
        if (imgPath != null) {
            videoUlr=imgPath.get(0);
            url = "file:///" + videoUlr;
            LogUtils.i("视频="+url);
            Glide.with(this).load(url).placeholder(android.R.color.black)
                    .priority(Priority.IMMEDIATE)
                    .fitCenter()
                    .error(R.mipmap.error_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(ivVideo);
        }
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.link_product, R.id.is_attention,R.id.rl_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                DialogUtils.sureFinish(this);
                break;
            case R.id.title_right:
                //创建文件请求
                File file = new File(videoUlr);

                int attention;
                // Sent as "view_type": 2 when attention is requested, otherwise 0.
                if (isNeedAttention) {
                    attention = 2;
                } else {
                    attention = 0;
                }
                if (link_product) {
                    // Type "1" sends the chosen product id; the else branch sends type "0" with
                    // good_id "0".
                    sendCicle("1",file, goodId, editCircle.getText().toString()+"",attention);
                }else{
                    LogUtils.i("");
                    sendCicle("0",file, "0", editCircle.getText().toString()+"", attention);
                }
                break;
            case R.id.rl_video:
                Intent intent = new Intent(this, WeChatVideoActivity.class);
                intent.putExtra("path", url);
                startActivity(intent);
                break;
            case R.id.link_product:
                if (!isLinkShop) {
                    // Tapping while linked clears the link, label background and icon instead of
                    // reopening the chooser.
                    if (!link_product) {
                        Intent intent1 = new Intent();
                        intent1.setClass(this, LinkProductActivity.class);
                        startActivityForResult(intent1, 100);
                    } else {
                        linkProductName.setText("");
                        linkProductName.setBackgroundColor(getResources().getColor(R.color.mytransparent));
                        imgLinkProduct.setImageResource(R.mipmap.img_link_product);
                        link_product = false;
                    }
                }
                break;
            case R.id.is_attention:
                // Flips the flag and swaps the icon so the icon tracks the current state.
                if (isNeedAttention) {
                    isNeedAttention = isNeedAttention ? false : true;
                    imgIsAttention.setImageResource(R.mipmap.img_link_product);
                } else {
                    imgIsAttention.setImageResource(R.mipmap.link_product);
                    isNeedAttention = isNeedAttention ? false : true;
                }
                break;
        }
    }

    /**
     * Runs the request building on a worker thread and hands the finished map and file part to the
     * presenter on the UI thread.
     */
    private void sendCicle(final String friendstype, final File friendvideo, final String good_id, final String friendstitle, final int attention) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                map.put("suid", toRequestBody(uid));
                map.put("store_id", toRequestBody(store_id));
                map.put("friendstype", toRequestBody(friendstype));
                // Video posts send an empty image field and an image count of "0", matching the
                // image screen's field set.
                map.put("friendsimg",toRequestBody(""));
                map.put("imgnum",toRequestBody("0"));
                map.put("good_id", toRequestBody(good_id));
                map.put("friendstitle", toRequestBody(friendstitle));
                map.put("view_type", toRequestBody(attention + ""));

                // The whole file becomes the request body; the part keeps the file's own name as
                // its upload file name.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), friendvideo);
                    final MultipartBody.Part body = MultipartBody.Part.createFormData("friendvideo", friendvideo.getName(), requestFile);

                // The presenter is called only when the "store_id" entry is present in the map.
                if (map.get("store_id")!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                                sendMomentPresenter.friendUp(map,body);

                        }
                    });
                }

            }
        }).start();

    }

    public static RequestBody toRequestBody (String value) {

        // Wraps a plain string as a text/plain body so it can be sent as one form field.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;

    }

    @Override
    public void onBackPressed() {
        DialogUtils.sureFinish(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the product chooser; its extras supply the product id and the label text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    goodId = data.getStringExtra("goodId");
                    link_product = true;
                    imgLinkProduct.setImageResource(R.mipmap.link_product);
                    linkProductName.setVisibility(View.VISIBLE);
                    linkProductName.setText(data.getStringExtra("link_product_name"));
                    break;
            }
        }
    }

    @Override
    public void showProgress() {
        // The presenter calls showProgress and hideProgress around the upload, and success or fail
        // when it ends.
        StyledDialog.buildLoading("提交中...").setActivity(this).show();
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
        // Closes the screen once the presenter reports the post succeeded.
        finish();
    }

    @Override
    public void fail() {

    }
}
