/*
 * Collects photos of an identity document, has the server recognise them, and posts the merged
 * result over the event bus. Tapping the front or back area sets type and opens the photo source
 * popup; for the "A" and "4" card types the front goes straight to the album. The picked image
 * returns through onActivityResult, is compressed, shown in the matching view and sent as Base64
 * to discernIdCard. Each reply fills frontModel and frontPath or backModel and backPath, and
 * enabledBtn turns on the finish button once the required side or sides exist: both for an ID
 * card, front only otherwise. Finishing checks the valid date against serverTime, normalises the
 * dates and posts frontModel before closing.
 */
package com.belvitix.fund.activity.ocr;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.helper.PhotoHelper;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.webank.mbank.ocr.ui.component.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OcrForBindCardActivity extends BaseActivity {
    private final static String TAG = OcrForBindCardActivity.class.getSimpleName();
    @BindView(R.id.take_phone_up)
    ImageView takePhoneUp;
    @BindView(R.id.front_mask)
    ImageView frontMask;
    @BindView(R.id.take_phone_down)
    ImageView takePhoneDown;
    @BindView(R.id.back_mask)
    ImageView backMask;
    @BindView(R.id.btn_finish)
    PYButton idCardReturn;
    @BindView(R.id.water_mask_front)
    TextView waterMaskFront;
    @BindView(R.id.water_mask_back)
    TextView waterMaskBack;
    @BindView(R.id.frontFullImageView)
    ImageView frontFullImageView;
    @BindView(R.id.frontFullRoundImageView)
    RoundImageView frontFullRoundImageView;
    @BindView(R.id.frontFullImageBG)
    FrameLayout frontFullImageBG;
    @BindView(R.id.backFullImageView)
    ImageView backFullImageView;
    @BindView(R.id.backFullRoundImageView)
    RoundImageView backFullRoundImageView;
    @BindView(R.id.backFullImageBG)
    FrameLayout backFullImageBG;
    @BindView(R.id.IDCardBarLabel)
    TextView IDCardBarLabel;
    @BindView(R.id.idType)
    TextView mTvIdType;
    @BindView(R.id.idType2)
    TextView mTvIdType2;
    @BindView(R.id.vDivider)
    View mViewDivider;

    private IdCardModel frontModel, backModel;
    private String frontPath, backPath;

    //拍照
    private PopupTextAction mTextAction;
    //1正面 2反面
    private int type;
    //证件类型：0身份证 A台胞证 4港澳通行证
    private String cardType = "0";
    // 是否是身份证
    private boolean isIdCard = true;
    /**
     * Holds the current local time until validDateCheck replaces it. That check runs only for card
     * type "4", so every other type compares against this local value.
     */
    private long serverTime = System.currentTimeMillis();
    private boolean isOCR;

    public static void start(Context context, String cardType) {
        Intent intent = new Intent(context, OcrForBindCardActivity.class);
        intent.putExtra("card_type", cardType);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("card_type")) {
            cardType = intent.getStringExtra("card_type");
        }
        // Any type other than "A" and "4" counts as an ID card, including the default "0" kept
        // when the extra is absent.
        isIdCard = !"A".equals(cardType) && !"4".equals(cardType);
    }

    @Override
    protected void onInitView(View rootView) {
        initPopup();

        //如果需要区分不同的证件间的区别在这里做处理
        setStyle();
    }

    private void setStyle() {
        if (isIdCard) {
            return;
        }
        // These card types use only the front side, so the back area, second label, divider and
        // bar label are hidden. INVISIBLE keeps their space in the layout.
        backFullImageBG.setVisibility(View.INVISIBLE);
        mTvIdType2.setVisibility(View.INVISIBLE);
        mViewDivider.setVisibility(View.INVISIBLE);
        IDCardBarLabel.setVisibility(View.INVISIBLE);

        // The "A" branch returns before validDateCheck, so only type "4" asks the server for its
        // time.
        if ("A".equals(cardType)) {
            mTvIdType.setText("上传台湾居民来往大陆通行证人像面");
            frontFullImageView.setImageResource(R.drawable.bg_ga);
            frontFullRoundImageView.setImageResource(R.drawable.bg_ga);
            setTitleText("上传台湾居民来往大陆通行证");
            return;
        } else if ("4".equals(cardType)) {
            mTvIdType.setText("上传港澳通行证人像面");
            frontFullImageView.setImageResource(R.drawable.bg_ga);
            frontFullRoundImageView.setImageResource(R.drawable.bg_ga);
            setTitleText("上传港澳通行证");
        }
        validDateCheck();
    }


    private void initPopup() {
        mTextAction = new PopupTextAction(getContext());
        mTextAction.setTitleVisible(false);
        mTextAction.setOnSelectedListener(new PopupTextAction.OnActionClickedListener() {
            @Override
            public void onClicked(CharSequence text, int actionCode) {
                // The action codes match the addData calls below: 0 opens the camera and 1 opens
                // the album. Both clear isOCR, so the chosen picture goes through server
                // recognition.
                if (actionCode == 0) {
                    // 拍照
                    isOCR = false;
                    PhotoHelper.fromCamera(OcrForBindCardActivity.this, false);
                } else if (actionCode == 1) {
                    isOCR = false;
                    PhotoHelper.fromAlbum(OcrForBindCardActivity.this, false);
                }
                mTextAction.dismiss();
                LogHelper.trace(TAG, "actionCode:" + actionCode);
            }
        });
        mTextAction.addData("拍照上传", 0);
        mTextAction.addData("照片图库", 1);
    }


    @OnClick({R.id.frontFullImageBG, R.id.frontFullRoundImageView})
    void frontFullClick() {
        // The isShowing check stops type from being changed while a source choice is still
        // pending. ID cards offer camera or album; other types open the album directly.
        if (isIdCard) {
            if (mTextAction.isShowing()) {
                return;
            }
            type = 1; // front
            mTextAction.showPopupWindow();
        } else {
            type = 1; // front
            isOCR = false;
            PhotoHelper.fromAlbum(this, false);
        }
    }

    @OnClick({R.id.backFullRoundImageView, R.id.backFullImageBG})
    void backFullClick() {
        // The back side always uses the popup and has no separate path for other card types.
        if (mTextAction.isShowing()) {
            return;
        }
        type = 2; // back
        mTextAction.showPopupWindow();
    }

    @OnClick(R.id.btn_finish)
    void finishClick() {
        if (isIdCard) {
            // Nothing happens unless the same fields that enabledBtn checks are all present for
            // this card type.
            if (frontModel != null && backModel != null && !TextUtils.isEmpty(frontPath) && !TextUtils.isEmpty(backPath)) {
                setPhotoResult();
            }
        } else {
            if (frontModel != null && !TextUtils.isEmpty(frontPath)) {
                setPhotoResult();
            }
        }
    }


    private void validDateCheck() {
        RetrofitClient.getRestful().create(FundApis.class).getSystemDateTime()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        if (data != null && data.getData() != null && data.getData().getResult() != null) {
                            // The result is parsed as milliseconds, the same unit as
                            // System.currentTimeMillis, because notExpired compares the two
                            // directly.
                            serverTime = Long.parseLong(data.getData().getResult());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int status, String msg) {
                        super.onFailure(e, status, msg);
                        //使用本地的时间
                        serverTime = System.currentTimeMillis();
                    }
                });
    }

    // 发起OCR识别
    private void discernIdCard(final String path) {
        LogHelper.trace(TAG, "path:" + path);
        // The side is sent as "FRONT" when type is 1 and "BACK" otherwise, together with cardType.
        RetrofitClient.getRestful().create(UserApis.class)
                .discernIdCard(imageToBase64(path), type == 1 ? "FRONT" : "BACK",cardType)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<IdCardModel>>(this, true, true) {
                    @Override
                    public void onNext(ObjectData<IdCardModel> data) {
                        // An empty reply leaves that side's path and model as they were cleared
                        // before the request, so it stays incomplete.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        LogHelper.trace(TAG, "result:" + data.getData().toString());

                        // type is read when the reply arrives, so the result is stored for
                        // whichever side was selected at that moment.
                        if (type == 1) {
                            OcrForBindCardActivity.this.frontPath = path;
                            frontModel = data.getData();
                        } else if (type == 2) {
                            OcrForBindCardActivity.this.backPath = path;
                            backModel = data.getData();
                        }
                        // enabledBtn can only switch the button on, never off, so finishClick
                        // checks the same fields again.
                        enabledBtn();
                    }
                });
    }

    /**
     * 设置正面照面图片
     */
    private void setImageToFrontImageView(String path) {
        frontFullRoundImageView.setBorderRadius(10);
        frontFullImageView.setVisibility(View.GONE);
        takePhoneUp.setVisibility(View.GONE);
        frontMask.setVisibility(View.VISIBLE);
        waterMaskFront.setVisibility(View.VISIBLE);
        ImageLoaderManager.INSTANCE.loadImage(frontFullRoundImageView, path, R.mipmap.ic_code_loading, R.mipmap.ic_code_error, false);
        // When isOCR is false, the side's path and model are cleared and recognition is requested.
        // The path is stored only when a reply arrives; otherwise it is stored at once.
        if (!isOCR) {
            frontPath = "";
            frontModel = null;
            discernIdCard(path);
        } else {
            frontPath = path;
            enabledBtn();
        }
    }

    /**
     * 设置反面照片图片
     */
    private void setImageToBackImageView(String path) {
        backFullRoundImageView.setBorderRadius(10);
        backFullImageView.setVisibility(View.GONE);
        takePhoneDown.setVisibility(View.GONE);
        backMask.setVisibility(View.VISIBLE);
        waterMaskBack.setVisibility(View.VISIBLE);
        ImageLoaderManager.INSTANCE.loadImage(backFullRoundImageView, path, R.mipmap.ic_code_loading, R.mipmap.ic_code_error, false);
        if (!isOCR) {
            backModel = null;
            backPath = "";
            discernIdCard(path);
        } else {
            backPath = path;
            enabledBtn();
        }
    }

    /**
     * The date comes from the back for an ID card and from the front for other types. The value is
     * expected as "start-end", and only the end part is parsed. A 10-character end containing dots
     * is read as yyyy.MM.dd, an 8-character one as yyyyMMdd. Anything else, such as a value with
     * no "-" or with several, leaves validDateLong at -1 and counts as not expired.
     */
    private boolean notExpired() {
        String validDate;
        if (isIdCard) {
            validDate = backModel.getValidDate();
        } else {
            validDate = frontModel.getValidDate();
        }

        String _date = null;
        long validDateLong = -1;
        if (!TextUtils.isEmpty(validDate)) {
            if (validDate.contains("-")) {
                String[] split = validDate.split("-");
                if (split.length == 2) {
                    _date = split[1];
                }
            }

            if (!TextUtils.isEmpty(_date)) {
                try {
                    if (_date.contains(".") && _date.length() == 10) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                        Date date = sdf.parse(_date);
                        validDateLong = date.getTime();
                    } else if (_date.length() == 8) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Date date = sdf.parse(_date);
                        validDateLong = date.getTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogHelper.trace("validDateLong:" + validDateLong + "serverTime:" + serverTime);
        // The parsed end date is midnight local time of that day, so any serverTime later that
        // same day already counts as expired. On that path the method shows a toast and returns
        // false.
        if (validDateLong > -1 && validDateLong < serverTime) {
            UIHelper.toastSafely("您的证件信息已过期，请更新后重新上传。");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 照片和识别结果齐全时启用完成按钮
     */
    private void enabledBtn() {
        if (isIdCard) {
            if (!TextUtils.isEmpty(frontPath) && !TextUtils.isEmpty(backPath) && frontModel != null && backModel != null) {
                idCardReturn.setEnabled(true);
            }
        } else {
            if (!TextUtils.isEmpty(frontPath) && frontModel != null) {
                idCardReturn.setEnabled(true);
            }
        }
    }

    /** 获取图片的base64 **/
    public static String imageToBase64(String imgFile) {
        if (TextUtils.isEmpty(imgFile)) {
            return null;
        }
        FileInputStream in = null;
        byte[] data = null;
        String encodeStr = null;
        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            in.read(data);
            encodeStr = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 返回Base64编码过的字节数组字符串
        return encodeStr;
    }

    /**
     * Compression uses Luban. The predicate excludes empty paths and .gif files from compression,
     * and ignoreBy(500) uses Luban's threshold, which is counted in KB. onError does nothing, so a
     * failed compression leaves the view unchanged with no message.
     */
    private void compressImage(String path, final int type) {
        Luban.with(this)
                .load(path)
                .ignoreBy(500)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The type parameter, captured when compression started, picks the side
                        // here rather than the current field.
                        final String path = file.getAbsolutePath();
                        if (type == 1) {
                            setImageToFrontImageView(path);
                        } else {
                            setImageToBackImageView(path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * When the date check fails, the method returns early after the toast and the activity stays
     * open so a new photo can be taken.
     */
    private void setPhotoResult() {
        if (!notExpired()) {
            return;
        }

        String validDate;
        if (isIdCard) {
            validDate = backModel.getValidDate();
        } else {
            validDate = frontModel.getValidDate();
        }


        // Dots are removed, so a "yyyy.MM.dd-yyyy.MM.dd" range becomes "yyyyMMdd-yyyyMMdd".
        if (!TextUtils.isEmpty(validDate) && validDate.contains(".")) {
            // 去掉日期中的"."
            validDate = validDate.replaceAll("\\.", "");
        }
        //出生日期补零，转换为yyyyMMdd
        String birth = frontModel.getBirth();
        // A birth value of the form Y/M/D is rebuilt with a two-digit month and day: month 1 and
        // day 5 become Y followed by "01" and "05". With fewer than three parts the birth value
        // becomes an empty string.
        if (!TextUtils.isEmpty(birth) && birth.contains("/")) {
            StringBuilder builder = new StringBuilder("");
            String[] birthArray = birth.split("/");
            if (birthArray != null && birthArray.length >= 3) {
                builder.append(birthArray[0]);
                if (birthArray[1].length() == 1) {
                    builder.append("0" + birthArray[1]);
                } else {
                    builder.append(birthArray[1]);
                }
                if (birthArray[2].length() == 1) {
                    builder.append("0" + birthArray[2]);
                } else {
                    builder.append(birthArray[2]);
                }
            }
            frontModel.setBirth(builder.toString());

        }
        frontModel.setValidDate(validDate);
        if (isIdCard) {
            // For an ID card the issuing authority comes only from the back-side result, so it is
            // copied onto the front model.
            frontModel.setAuthority(backModel.getAuthority());
        }
        // For card types that use only the front, backPath is still null or empty at this point.
        frontModel.setBackNativePath(backPath);
        frontModel.setFrontNativePath(frontPath);
        // frontModel now carries both sides' data and the local paths, and it is the only object
        // posted before the screen closes.
        EventBusUtil.post(frontModel);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty path is ignored. Otherwise the image is compressed for the side currently held
        // in the type field.
        PhotoHelper.handleActivityResult(this, requestCode, resultCode, data, new PhotoHelper.PhotoCallback() {
            @Override
            public void onFinish(String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                compressImage(path, type);
            }


            @Override
            public void onError(String reason) {
                UIHelper.toast(reason);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.py_ocr_idcard_edit;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
