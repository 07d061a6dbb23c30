/*
 * Builds and submits a "moment" post made of text, up to nine picked images, an optional linked
 * product and an attention flag. Image paths arrive in the launching Intent and are kept in two
 * parallel lists, with a "plus" tile always kept last so the user can pick more photos through the
 * TakePhoto callbacks. On submit the plus tile is stripped from the list and each image is
 * Base64-encoded on a worker thread. The encoded images are joined with ";" and handed back to the
 * UI thread through the shared Handler. They are then sent as text/plain form fields through
 * SendMomentPresenter, whose callbacks drive the loading dialog, toasts and finishing the screen.
 */
package com.ant.seller.moments.send_moments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customview.MyCallBack;
import com.ant.seller.customview.OnRecyclerItemClickListener;
import com.ant.seller.moments.send_moments.adapter.PostArticleImgAdapter;
import com.ant.seller.moments.send_moments.presenter.SendMomentPresenter;
import com.ant.seller.moments.send_moments.view.SendMomentView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;
import com.hys.utils.AppUtils;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendMomentsNewActivity extends TakePhotoActivity implements PostArticleImgAdapter.ImgsDeleteClickListener, SendMomentView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.edit_circle)
    EditText editCircle;
    @BindView(R.id.rc_imgs)
    RecyclerView rcvImg;

    @BindView(R.id.img_is_attention)
    ImageView imgIsAttention;

    @BindView(R.id.img_link_product)
    ImageView imgLinkProduct;

    @BindView(R.id.is_attention)
    RelativeLayout isAttention;
    @BindView(R.id.link_product)
    RelativeLayout linkProduct;
    @BindView(R.id.link_product_name)
    TextView link_product_name;


    private PostArticleImgAdapter postArticleImgAdapter;
    /**
     * Both lists hold the same image paths plus the trailing plus tile; they are edited together
     * on add and delete so adapter positions map to the same entry in each.
     */
    private ArrayList<String> originImages;
    /**
     * Backing list of the adapter and the one that is encoded on submit, so its order is the order
     * the images are uploaded in.
     */
    private ArrayList<String> dragImages;
    private ArrayList<String> imgPath;
    /**
     * Number of images the user may still pick; 9 minus the images already in the list, so 9 -
     * limit is the image count sent as "imgnum".
     */
    private int limit = 9;
    private ActivityUtils activityUtils;
    private SendMomentPresenter sendMomentPresenter;
    /**
     * Reused across submissions; each sendCicle call overwrites every key, so stale values from an
     * earlier attempt do not survive.
     */
    private Map<String, RequestBody> map = new HashMap<>();
    /**
     * Written by the worker thread and read by the Runnable posted to the UI thread; the post
     * happens after the loop, so the reader sees the finished string.
     */
    private String friendsimg; //拼接好的图片
    /**
     * Stays null when the Intent carried no image list, which is why the restore paths check it
     * before re-adding.
     */
    private String plusPath;//加号图片

    /**
     * When true, submitting sends type "2" with empty fields and product-link clicks are ignored.
     */
    private boolean isLinkShop;
    /**
     * Set only by a successful LinkProductActivity result; it selects type "1" with goodId instead
     * of type "0" with "0".
     */
    private boolean link_product;
    private String goodId;
    private boolean isNeedAttention;
    /**
     * Value sent as "view_type": 2 when attention is requested, otherwise 0.
     */
    private int attention;


    /**
     * Created in a field initializer on the main thread, so Runnables posted to it run on the UI
     * thread and may touch views.
     */
    private Handler handler=new Handler();
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_moments_new);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        sendMomentPresenter=new SendMomentPresenter(this);
        ButterKnife.bind(this);
        dragImages = new ArrayList<>();
        originImages = new ArrayList<>();
        // Must run before getDataFormIntent, because that method notifies the adapter this one
        // creates.
        initListener();
        getDataFormIntent();
    }

    /**
     * 配置页面显示的UI元素
     */
    private void getDataFormIntent() {
        // Seeds both lists from the "imgPath" extra and appends the plus tile; e.g. 3 paths give
        // [a, b, c, plus] and limit 6.
        imgPath = getIntent().getStringArrayListExtra("imgPath");
        if (imgPath != null) {
            originImages.addAll(imgPath);
            limit = limit - imgPath.size();
            // The plus tile is a resource path; its prefix string is what the click and submit
            // code search for to recognise it.
            plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(getApplicationContext()).packageName + "/mipmap/2130903131";
            originImages.add(plusPath);
            dragImages.addAll(originImages);
            postArticleImgAdapter.notifyDataSetChanged();
        }
    }

    public void initListener() {
        // The adapter receives limit while it is still 9, since getDataFormIntent lowers it only
        // afterwards.
        postArticleImgAdapter = new PostArticleImgAdapter(this, dragImages, activityUtils, this, limit);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);
        MyCallBack myCallBack = new MyCallBack(postArticleImgAdapter,dragImages,originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Only the plus tile reacts to a tap, opening the picker with the current
                // remaining limit.
                if (originImages.get(vh.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                    DialogUtils.uploadPhoto2(SendMomentsNewActivity.this, limit);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last position holds the plus tile, so it is excluded from dragging and
                // always stays at the end.
                if (vh.getLayoutPosition() != dragImages.size()-1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
            }

            @Override
            public void dragState(boolean start) {
            }
        });
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Each picked image replaces the trailing plus tile, and the tile is then re-added,
        // keeping it last; e.g. [a, plus] plus two picks gives [a, b, c, plus].
        for (int i = 0; i < result.getImages().size(); i++) {
            originImages.remove(originImages.size()-1);
            dragImages.remove(dragImages.size()-1);
            originImages.add(result.getImages().get(i).getCompressPath());
            dragImages.add(result.getImages().get(i).getCompressPath());
            originImages.add(plusPath);
            dragImages.add(plusPath);
        }
        postArticleImgAdapter.notifyDataSetChanged();
        // Lowers the allowance by the number just added, mirroring the increment done on delete.
        limit = limit - result.getImages().size();
    }

    @Override
    public void setOnClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Removes the same position from both lists and returns one slot to the picker
                // allowance.
                originImages.remove(position);
                dragImages.remove(position);
                limit += 1;
                postArticleImgAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.link_product,  R.id.is_attention})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                DialogUtils.sureFinish(this);
                break;
            case R.id.title_right:
                // The plus tile is removed before encoding so it is not uploaded; fail() and the
                // empty-content branch put it back.
                if (dragImages.size() != 0) {
                    if (dragImages.get(dragImages.size() - 1).contains(getString(R.string.glide_plus_icon_string))) {
                        dragImages.remove(dragImages.size() - 1);
                    }
                }

                attention = 0;
                if (isNeedAttention) {
                    attention = 2;
                } else {
                    attention = 0;
                }
                // Returns early and skips image encoding entirely.
                if (isLinkShop) {
                    sendCicle("2", "", "", "", "", 0);
                    return;
                }
                if (link_product) {
                    StyledDialog.buildLoading("照片压缩中...").show();
                    // Decoding and Base64-encoding bitmaps runs off the UI thread; the result is
                    // delivered back through handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            friendsimg = "";
                            // Every entry is followed by ";", e.g. three images give "A;B;C;".
                            for (int i = 0; i < dragImages.size(); i++) {
                                Bitmap bitmap = BitmapFactory.decodeFile(dragImages.get(i));

                                friendsimg = friendsimg + ImgUtils.getInstance().Bitmap2StrByBase64(bitmap) + ";";
                            }

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 防止用户上传空白文本
                                    if (TextUtils.isEmpty(editCircle.getText()) && friendsimg.equals("")) {
                                        StyledDialog.dismissLoading();
                                        activityUtils.showToast("您还没有填写任何内容哦");
                                        if (plusPath != null) {
                                            dragImages.add(plusPath);
                                            postArticleImgAdapter.notifyDataSetChanged();
                                        }
                                    } else {

                                        if (friendsimg.length() != 0) {
                                            StyledDialog.dismissLoading();
                                            // The substring drops the trailing ";" so the server
                                            // receives "A;B;C"; imgnum is 9 - limit, e.g. 3 when
                                            // limit is 6.
                                            sendCicle("1", friendsimg.substring(0, friendsimg.length() - 1), goodId, editCircle.getText().toString() + "", (9 - limit) + "", attention);
                                        } else {
                                            StyledDialog.dismissLoading();
                                            sendCicle("1", friendsimg, goodId, editCircle.getText().toString() + "", (9 - limit) + "", attention);
                                        }

                                    }


                                }
                            });


                        }
                    }).start();

                } else {
                    StyledDialog.buildLoading("照片压缩中...").show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            friendsimg = "";
                            for (int i = 0; i < dragImages.size(); i++) {
                                Bitmap bitmap = BitmapFactory.decodeFile(dragImages.get(i));

                                friendsimg = friendsimg + ImgUtils.getInstance().Bitmap2StrByBase64(bitmap) + ";";
                            }

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 防止用户上传空白文本
                                    if (TextUtils.isEmpty(editCircle.getText()) && friendsimg.equals("")) {
                                        StyledDialog.dismissLoading();
                                        activityUtils.showToast("您还没有填写任何内容哦");
                                        if (plusPath != null) {
                                            dragImages.add(plusPath);
                                            postArticleImgAdapter.notifyDataSetChanged();
                                        }
                                    } else {

                                        // Same trimming as the linked-product branch, but sends
                                        // type "0" and good_id "0".
                                        if (!friendsimg.equals("")) {
                                            StyledDialog.dismissLoading();
                                            sendCicle("0", friendsimg.substring(0, friendsimg.length() - 1), "0", editCircle.getText().toString(), (9 - limit) + "", attention);
                                        } else {
                                            StyledDialog.dismissLoading();
                                            sendCicle("0", "", "0", editCircle.getText().toString(), (9 - limit) + "", attention);
                                        }

                                    }


                                }
                            });


                        }
                    }).start();

                }
                break;
            case R.id.link_product:
                // Tapping while a product is linked clears the link and its label instead of
                // opening the chooser; the result of request 100 is handled in onActivityResult.
                if (!isLinkShop) {
                    if (!link_product) {
                        Intent intent = new Intent();
                        intent.setClass(this, LinkProductActivity.class);
                        startActivityForResult(intent, 100);
                    } else {
                        link_product_name.setText("");
                        link_product_name.setBackgroundColor(getResources().getColor(R.color.mytransparent));
                        imgLinkProduct.setImageResource(R.mipmap.img_link_product);
                        link_product = false;
                    }
                }
                break;

            case R.id.is_attention:
                // Flips the flag and swaps the icon to match, so the icon always shows the current
                // state.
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
     * Fills the shared map with the user and store ids from PersonalInformationUtils and the post
     * fields, each as a text/plain part.
     */
    private void sendCicle(String friendstype, String friendsimg, String good_id, String friendstitle, String imgnum, int attention) {

        map.put("suid", toRequestBody(PersonalInformationUtils.getUserModelInformationUtils(this).getSuid()));
        map.put("store_id", toRequestBody(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id()));
        map.put("friendstype", toRequestBody(friendstype));
        map.put("friendsimg", toRequestBody(friendsimg));

        map.put("good_id", toRequestBody(good_id));
        map.put("friendstitle", toRequestBody(friendstitle));

        map.put("imgnum", toRequestBody(imgnum));
        map.put("view_type", toRequestBody(attention + ""));
        // No multipart file is attached for image posts; the images travel inside the "friendsimg"
        // field.
        sendMomentPresenter.friendUp(map,null);

    }


    // 生成以text文本为主体的RequestBody，供网络传输使用
    public static RequestBody toRequestBody(String value) {

        // Wraps a plain string as a text/plain body so it can be sent as one form field.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;

    }

    @Override
    public void showProgress() {
        // The presenter calls showProgress and hideProgress around the request, and success or
        // fail when it ends.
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
        // Restores the plus tile removed at submit so the user can edit and retry.
        dragImages.add(plusPath);
    }


    @Override
    public void onBackPressed() {
        DialogUtils.sureFinish(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 comes from the product chooser; its extras supply the product id and the
        // name shown in the label.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    goodId = data.getStringExtra("goodId");
                    link_product = true;
                    imgLinkProduct.setImageResource(R.mipmap.link_product);
                    link_product_name.setVisibility(View.VISIBLE);
                    link_product_name.setText(data.getStringExtra("link_product_name"));
                    break;
            }
        }
    }
}
