/*
 * Collects company and legal-person details plus three photos and submits them for verification.
 * Tapping a photo slot records it in currentImg and opens a camera/gallery chooser through
 * initDialog. The TakePhoto base activity then calls takeSuccess, which previews the compressed
 * image and decodes a down-sampled Bitmap into the field matching currentImg. On confirm, the
 * fields and bitmaps are checked in order, packed into map with the images as Base64 strings, and
 * handed to RealNamePresneter, which reports back through the RealNameView methods.
 */
package com.ant.seller.fundmanage.realname;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.realname.presenter.RealNamePresneter;
import com.ant.seller.fundmanage.realname.view.RealNameView;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 实名认证
 */
public class RealNameActivity extends TakePhotoActivity implements RealNameView{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_regist_number)
    EditText etRegistNumber;
    @BindView(R.id.et_legal_name)
    EditText etLegalName;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.positive)
    ImageView positive;
    @BindView(R.id.iv_card_1)
    ImageView ivCard1;
    @BindView(R.id.iv_card_2)
    ImageView ivCard2;


    /**
     * Obtained from the base activity in initView; every pick and every compression setting goes
     * through this instance.
     */
    private TakePhoto takePhoto;
    /**
     * Target file for a camera capture, recreated with a timestamped name on every chooser
     * selection.
     */
    private File file;
    private CompressConfig config;
    /**
     * Passed to CompressConfig as the maximum size each time a pick starts.
     */
    private int maxSize = 41943040;
    /**
     * At 1, the gallery branch of initDialog picks a single image; a value above 1 would switch it
     * to multi-pick with that limit.
     */
    private int limitPhoto = 1;
    /**
     * Selects which slot the next takeSuccess result fills: 0 for bitmap, 1 for bitmap1, 2 for
     * bitmap2. The initial -1 means a result arriving before any slot was tapped is ignored.
     */
    private int currentImg = -1;

    /**
     * bitmap, bitmap1 and bitmap2 are sent as license_pic, pic1 and pic2; a null field means that
     * slot has no photo yet, which blocks submission.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private BitmapFactory.Options options;
    private RealNamePresneter presneter;
    private ActivityUtils activityUtils;
    /**
     * Reused across submissions; each confirm overwrites the same eight keys before sending.
     */
    private Map<String,Object> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        presneter = new RealNamePresneter(this);
        activityUtils = new ActivityUtils(this);

        titleName.setText("厂家认证");

        takePhoto = getTakePhoto();

        options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 4000×3000 photo becomes a 1000×750
        // bitmap with one sixteenth of the pixels. This keeps memory use and the Base64 upload
        // small.
        options.inSampleSize = 4;
    }

    @OnClick({R.id.title_back, R.id.tv_confirm,R.id.positive,R.id.iv_card_1,R.id.iv_card_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Each check shows its own toast and breaks out of the switch, so only the first
                // missing item is reported and nothing is sent; text fields are checked before
                // photos.
                if (TextUtils.isEmpty(etCompanyName.getText())) {
                    activityUtils.showToast("请输入公司名称");
                    break;
                } else if (TextUtils.isEmpty(etRegistNumber.getText())) {
                    activityUtils.showToast("请输入营业执照注册号");
                    break;
                } else if (TextUtils.isEmpty(etLegalName.getText())) {
                    activityUtils.showToast("请输入法人姓名");
                    break;
                } else if (TextUtils.isEmpty(etIdNumber.getText())) {
                    activityUtils.showToast("请输入身份证号");
                    break;
                } else if (bitmap == null) {
                    activityUtils.showToast("请上传营业执照");
                    break;
                } else if (bitmap1 == null) {
                    activityUtils.showToast("请上传身份证正面");
                    break;
                } else if (bitmap2 == null) {
                    activityUtils.showToast("请上传身份证反面");
                    break;
                }
                // The user id comes from preferences and falls back to an empty string when none
                // is stored.
                map.put("suid",PreferencesUtils.getString(this,"uid",""));
                map.put("companyname",etCompanyName.getText().toString().trim());
                map.put("license_number",etRegistNumber.getText().toString().trim());
                map.put("faname",etLegalName.getText().toString().trim());
                map.put("idcard",etIdNumber.getText().toString().trim());
                // Images travel as Base64 text inside the same map as the form fields.
                map.put("license_pic", ImgUtils.getInstance().Bitmap2StrByBase64(bitmap));
                map.put("pic1",ImgUtils.getInstance().Bitmap2StrByBase64(bitmap1));
                map.put("pic2",ImgUtils.getInstance().Bitmap2StrByBase64(bitmap2));

                presneter.sendIdentify(map);
                break;
            case R.id.positive:
                // The slot is recorded before the chooser opens because takeSuccess receives no
                // hint of which view was tapped.
                currentImg = 0;
                initDialog();
                break;
            case R.id.iv_card_1:
                currentImg = 1;
                initDialog();
                break;
            case R.id.iv_card_2:
                currentImg = 2;
                initDialog();
                break;
        }
    }

    /**
     * Cancel and failure keep the base behaviour and leave the current slot's bitmap unchanged, so
     * a previously chosen photo survives a cancelled retake.
     */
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
        // The preview loads from the compressed file, and the bitmap is decoded from the same path
        // with the shared sample options; any other currentImg value stores nothing.
        if (currentImg == 0) {
            Glide.with(this).load(new File(result.getImage().getCompressPath())).into(positive);
            bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath(), options);
        } else if (currentImg == 1) {
            Glide.with(this).load(new File(result.getImage().getCompressPath())).into(ivCard1);
            bitmap1 = BitmapFactory.decodeFile(result.getImage().getCompressPath(), options);
        } else if (currentImg == 2) {
            Glide.with(this).load(new File(result.getImage().getCompressPath())).into(ivCard2);
            bitmap2 = BitmapFactory.decodeFile(result.getImage().getCompressPath(), options);
        }
    }

    private void initDialog() {
        List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("相册");
        StyledDialog.buildBottomItemDialog(strings, "取消",
                new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // A fresh timestamped file under the external storage temp folder is made
                        // for each selection, and missing parent directories are created so the
                        // capture has somewhere to write.
                        file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and pick options are set again before every pick, whichever
                        // source is chosen.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        // Position 0 is the first item, the camera, which captures into imageUri
                        // with cropping; any other position opens the gallery.
                        if (position == 0) {
                            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                        } else {
                            if (limitPhoto > 1) {
                                takePhoto.onPickMultiple(limitPhoto);
                            } else {
                                takePhoto.onPickFromGallery();
                            }
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                        StyledDialog.dismiss();
                    }
                }).show();
    }

    private void configCompress(TakePhoto takePhoto) {
        boolean showProgressBar = false;
        // Keeping the raw file leaves the original alongside the compressed copy, and no progress
        // bar is shown while compressing.
        boolean enableRawFile = true;
        config = new CompressConfig.Builder().setMaxSize(maxSize).enableReserveRaw(enableRawFile).create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and turns off its image correction step.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions getCropOptions() {
        // Only the own-crop flag is configured, and it is set to false.
        boolean withWonCrop = false;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("提交中...").setActivity(this).show();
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
    public void gotoNext() {
        // When the presenter reports success, the user is sent to the login screen and this form
        // is finished, so pressing back does not return to it.
        activityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
        finish();
    }
}
