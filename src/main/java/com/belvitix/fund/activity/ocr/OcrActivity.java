/*
 * Lets the user capture or pick photos of an identity document, has the server recognise each
 * photo, and then uploads the recognised fields with the image files. A click sets `type` to the
 * side being filled and opens the camera or album. The result then passes through
 * `onActivityResult`, `compressImage` and `setImageToFrontImageView` or `setImageToBackImageView`,
 * and reaches `discernIdCard`, which stores a path and model pair for that side and calls
 * `enabledBtn`. The card type from the stored user info decides whether one side or two sides are
 * needed. On finishing, `notExpired` compares the recognised end date with `serverTime` before
 * `uploadPhoto` sends everything and broadcasts `frontModel`.
 */
package com.belvitix.fund.activity.ocr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.ui.helper.PhotoHelper;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.UploadIDCardResult;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.manager.OcrEventManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.tencent.cloud.huiyansdkocr.R;
import com.tencent.cloud.huiyansdkocr.ui.component.RadiuImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OcrActivity extends BaseActivity {
    private static final String TAG = OcrActivity.class.getSimpleName();
    /**
     * Side being filled: 1 is front, 2 is back. Click handlers set it before the picker opens, and
     * it is read again when the image comes back and when the recognition response arrives, so it
     * must still name the same side at that point.
     */
    private int type;
    @BindView(R.id.frontFullImageBG)
    FrameLayout frontFullImageBG;
    @BindView(R.id.frontFullImageView)
    ImageView frontFullImageView;
    @BindView(R.id.IDCardBarLabel)
    TextView IDCardBarLabel;
    @BindView(R.id.frontMask)
    ImageView frontMask;
    @BindView(R.id.waterMaskFront)
    TextView waterMaskFront;
    @BindView(R.id.frontFullRoundImageView)
    RadiuImageView frontFullRoundImageView;
    @BindView(R.id.takePhoneUp)
    ImageView takePhoneUp;

    @BindView(R.id.backFullImageBG)
    FrameLayout backFullImageBG;
    @BindView(R.id.backFullImageView)
    ImageView backFullImageView;
    @BindView(R.id.backFullRoundImageView)
    RadiuImageView backFullRoundImageView;
    @BindView(R.id.backMask)
    ImageView backMask;
    @BindView(R.id.takePhoneDown)
    ImageView takePhoneDown;
    @BindView(R.id.waterMaskBack)
    TextView waterMaskBack;

    @BindView(R.id.idCardReturn)
    PYButton idCardReturn;

    /**
     * Each side's path is set together with its model only after recognition succeeds, and both
     * are cleared as soon as a new image is chosen for that side.
     */
    private String frontPath;
    private String backPath;
    private IdCardModel frontModel;
    private IdCardModel backModel;
    /**
     * When false, a chosen image is sent for recognition; when true, the path is accepted as is
     * and the button state is rechecked. Both picker actions and the single-sided album shortcut
     * set it to false.
     */
    private boolean isOCR;


    /**
     * Starts at the device clock and is replaced by the server's time from `validDateCheck`;
     * `notExpired` compares the document end date against it.
     */
    private long serverTime = System.currentTimeMillis();

    @BindView(R.id.mViewDivider)
    View mViewDivider;
    @BindView(R.id.mTvIdType)
    TextView mTvIdType;
    @BindView(R.id.mTvIdType2)
    TextView mTvIdType2;

    private PopupTextAction mTextAction;

    private UserInfo userInfo;
    /**
     * Entry point code from the intent, 0 if absent; it is mapped to a tracking source label after
     * the upload.
     */
    private int from;
    /**
     * "A" and "4" are handled as single-sided documents; any other value, including this default,
     * is handled as a two-sided identity card.
     */
    private String cardType = "0"; //身份证类型
    private boolean isIdCard = true;// true证件类型为身份证

    /**
     * Passes the entry point code as the "from" extra, which `onHandleIntent` reads back.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, OcrActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    @Override
    public void onHandleIntent(Intent data) {
        if (data == null) {
            return;
        }
        // Without the extra, `from` keeps its field default of 0.
        if (data.hasExtra("from")) {
            from = data.getIntExtra("from", 0);
        }
    }

    @Override
    protected void onInitView(View rootView) {
        // Order matters here: `cardType` must be resolved before `isIdCard` is computed and before
        // `setStyle` reads both. If there is no user info, `cardType` stays "0" and a two-sided
        // card is assumed; a null ID type also gives `isIdCard` true.
        userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) cardType = userInfo.getID_TYPE();
        isIdCard = !"A".equals(cardType) && !"4".equals(cardType);
        setStyle();
        initPopup();
        // Server time is requested at start so it is likely to be in place before the user reaches
        // the expiry check.
        validDateCheck();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ocr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the upload listener on the manager so it no longer points at callbacks from this
        // destroyed screen.
        OcrEventManager.setOnUploadIDCardListener(null);
    }

    @Override
    public void onLoginSuccess(@Nullable UserInfo userInfo) {
    }

    @Override
    public void onLoginOut() {
    }

    /**
     * Builds the camera/album chooser. Action code 0 opens the camera and 1 opens the album. The
     * popup does not set `type`, so callers must set it before showing the popup.
     */
    private void initPopup() {
        mTextAction = new PopupTextAction(getContext());
        mTextAction.setTitleVisible(false);
        mTextAction.setOnSelectedListener(new PopupTextAction.OnActionClickedListener() {
            @Override
            public void onClicked(CharSequence title, int actionCode) {
                if (actionCode == 0) {
                    isOCR = false;
                    PhotoHelper.fromCamera(OcrActivity.this, false);
                } else if (actionCode == 1) {
                    isOCR = false;
                    PhotoHelper.fromAlbum(OcrActivity.this, false);
                }
                mTextAction.dismiss();
                LogHelper.trace(TAG, "actionCode:" + actionCode);
            }
        });
        mTextAction.addData("拍照上传", 0);
        mTextAction.addData("照片图库", 1);
    }

    @SuppressLint("SetTextI18n")
    private void setStyle() {

        // Two-sided cards keep the default layout with both sides visible.
        if (isIdCard) {
            return;
        }
        // Single-sided documents hide the back area and its labels; INVISIBLE keeps their layout
        // space, so the front area does not move.
        backFullImageBG.setVisibility(View.INVISIBLE);
        mTvIdType2.setVisibility(View.INVISIBLE);
        mViewDivider.setVisibility(View.INVISIBLE);
        IDCardBarLabel.setVisibility(View.INVISIBLE);

        if ("A".equals(cardType)) {
            mTvIdType.setText("上传台湾居民来往大陆通行证人像面");
            frontFullImageView.setImageResource(R.drawable.icon_default);
            frontFullRoundImageView.setImageResource(R.drawable.icon_default);
            setTitleText("上传台湾居民来往大陆通行证");
        } else if ("4".equals(cardType)) {
            mTvIdType.setText("上传港澳通行证人像面");
            frontFullImageView.setImageResource(R.drawable.icon_default);
            frontFullRoundImageView.setImageResource(R.drawable.icon_default);
            setTitleText("上传港澳通行证");
        }
    }

    /**
     * Enables the submit button once every side this card type needs has both a path and a
     * recognised model. It only ever enables: nothing here disables the button again after a side
     * is cleared.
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

    /**
     * Two-sided cards get the camera/album chooser. Single-sided documents skip the popup and go
     * straight to the album.
     */
    @OnClick({R.id.frontFullImageView, R.id.frontFullRoundImageView})
    void frontFullClick() {
        if (isIdCard) {
            if (mTextAction.isShowing()) return;
            type = 1;
            mTextAction.showPopupWindow();
        } else {
            type = 1;
            isOCR = false;
            PhotoHelper.fromAlbum(this, false);
        }
    }

    /**
     * Only reachable for two-sided cards, because `setStyle` hides the back area otherwise.
     */
    @OnClick({R.id.backFullImageView, R.id.backFullRoundImageView})
    void backFullClick() {
        if (mTextAction.isShowing()) return;
        type = 2;
        mTextAction.showPopupWindow();
    }

    /**
     * For two-sided cards, both models and both paths must be present. `notExpired` is evaluated
     * last so that it only runs after those checks pass.
     */
    @OnClick(R.id.idCardReturn)
    void finishClick() {
        if (isIdCard) {
            if (frontModel != null && backModel != null && !TextUtils.isEmpty(frontPath) && !TextUtils.isEmpty(backPath) && notExpired()) {
                uploadPhoto();
            }
        } else {
            if ((frontModel != null || !TextUtils.isEmpty(frontPath)) && notExpired()) {
                SensorsTracker.upIdcardProfile_2();
                uploadPhoto();
            }
        }
    }

    /**
     * Reads the end date from the back model for two-sided cards and from the front model
     * otherwise. The text is expected as "start-end". For example, "2015.06.01-2035.06.01" gives
     * "2035.06.01", which has 10 characters and a dot and is parsed as yyyy.MM.dd.
     * "20150601-20350601" gives an 8-character end parsed as yyyyMMdd.
     */
    @SuppressLint("SimpleDateFormat")
    private boolean notExpired() {
        String validDate = isIdCard ? backModel.getValidDate() : frontModel.getValidDate();
        long validDateLong = -1;
        String validatePattern = null;
        if (!TextUtils.isEmpty(validDate)) {
            if (validDate.contains("-")) {
                // Values with more than one hyphen, or with no hyphen, leave the end part unset,
                // so the date stays unknown.
                String[] ss = validDate.split("-");
                if (ss.length == 2) {
                    validatePattern = ss[1];
                }
            }

            if (!TextUtils.isEmpty(validatePattern)) {
                try {
                    // An end part of another length or form, or one that fails to parse, leaves
                    // `validDateLong` at -1.
                    if (validatePattern.contains(".") && validatePattern.length() == 10) {
                        validDateLong = new SimpleDateFormat("yyyy.MM.dd").parse(validatePattern).getTime();
                    } else if (validatePattern.length() == 8) {
                        validDateLong = new SimpleDateFormat("yyyyMMdd").parse(validatePattern).getTime();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        LogHelper.trace("validDateLong:" + validDateLong + "serverTime:" + serverTime);
        // -1 means the end date could not be read, and that case passes. A readable date is taken
        // as midnight local time at the start of that day, so a document ending today counts as
        // expired once `serverTime` is past that midnight.
        if (validDateLong > -1 && validDateLong < serverTime) {
            UIHelper.toastSafely("您的证件信息已过期，请更新后重新上传。");
            return false;
        }
        return true;
    }


    /**
     * Sends the image as Base64, with "FRONT" when `type` is 1 and "BACK" otherwise, plus the card
     * type. The side was already cleared by the caller, so an empty response leaves it cleared and
     * the button is not rechecked.
     */
    @SuppressLint("CheckResult")
    private void discernIdCard(final String path) {
        LogHelper.trace(TAG, "path:" + path);
        RetrofitClient.getRestful().create(UserApis.class).discernIdCard(
                imageToBase64(path),
                type == 1 ? "FRONT" : "BACK",
                cardType
        ).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<IdCardModel>>(this, true, true) {
                    @Override
                    public void onNext(ObjectData<IdCardModel> data) {
                        if (data == null || data.getData() == null) return;
                        LogHelper.trace(TAG, "result:" + data.getData().toString());
                        // `type` is read when the response arrives, not when the request was made,
                        // so the result goes to whichever side `type` names at that moment.
                        if (type == 1) {
                            frontModel = data.getData();
                            frontPath = path;
                        } else if (type == 2) {
                            backPath = path;
                            backModel = data.getData();
                        }
                        enabledBtn();
                    }
                });
    }

    /**
     * Takes the server's time as a millisecond string and parses it into `serverTime`. On a
     * network failure it resets `serverTime` to the device clock.
     */
    @SuppressLint("CheckResult")
    private void validDateCheck() {
        RetrofitClient.getRestful().create(FundApis.class).getSystemDateTime()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        if (data != null && data.getData() != null && data.getData().getResult() != null) {
                            serverTime = Long.parseLong(data.getData().getResult());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String errorMessage) {
                        super.onFailure(e, code, errorMessage);
                        serverTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * Switches the front area from its placeholder to a preview of the chosen image.
     */
    private void setImageToFrontImageView(final String path) {
        frontFullImageView.setVisibility(View.GONE);
        takePhoneUp.setVisibility(View.GONE);
        frontMask.setVisibility(View.VISIBLE);
        waterMaskFront.setVisibility(View.VISIBLE);
        ImageLoaderManager.INSTANCE.loadImage(frontFullRoundImageView, path, R.mipmap.reload_icon, R.mipmap.sgin_icon, false);
        if (!isOCR) {
            // Clears the previous front result first, so an old recognition can never be submitted
            // with the new image.
            frontPath = "";
            frontModel = null;
            //识别操作
            discernIdCard(path);
        } else {
            frontPath = path;
            enabledBtn();
        }
    }

    /**
     * Mirrors the front handling for the back side. This load call omits the final boolean
     * argument that the front call passes.
     */
    private void setImageToBackImageView(final String path) {
        backFullImageView.setVisibility(View.GONE);
        takePhoneDown.setVisibility(View.GONE);
        backMask.setVisibility(View.VISIBLE);
        waterMaskBack.setVisibility(View.VISIBLE);
        ImageLoaderManager.INSTANCE.loadImage(backFullRoundImageView, path, R.mipmap.reload_icon, R.mipmap.sgin_icon);
        if (!isOCR) {
            // Drops the previous back result before recognition, for the same reason as on the
            // front side.
            backModel = null;
            backPath = "";
            //识别操作
            discernIdCard(path);
        } else {
            backPath = path;
            enabledBtn();
        }
    }

    /**
     * Returns null for an empty path or when reading throws. Otherwise it reads the file into a
     * buffer sized by `available()` and Base64-encodes it.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String data = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buf = new byte[in.available()];
            in.read(buf);
            data = Base64.encodeToString(buf, Base64.NO_CLOSE);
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
        return data;
    }

    /**
     * Compresses the picked image with Luban before display and recognition. Files under 500 KB
     * are left uncompressed, and the predicate excludes GIFs and empty paths from compression. A
     * successful result goes to the front side when the captured `type` is 1 and to the back side
     * otherwise.
     */
    private void compressImage(final String originPath, final int type) {
        Luban.with(this)
                .load(originPath)
                .ignoreBy(500)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                String newPath = file.getAbsolutePath();
                if (type == 1) {
                    setImageToFrontImageView(newPath);
                } else {
                    setImageToBackImageView(newPath);
                }
            }

            // A compression error does nothing, so that side keeps its previous state.
            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Builds a multipart map of the recognised fields and image files, then submits it. The
     * current models are assumed non-null, as `finishClick` ensures for two-sided cards.
     */
    @SuppressLint("CheckResult")
    private void uploadPhoto() {
        SensorsTracker.upIdcardProfile_2();
        LogHelper.trace(TAG, "uploadPhoto:" + frontModel.getIdNum());
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("idType", toRequestBody(cardType));
        // `idCardPeriod` gets the validity text before normalisation; `VAILD_DATE` further down
        // gets it after the dots are removed.
        params.put("idCardPeriod", toRequestBody(!isIdCard ? frontModel.getValidDate() : backModel.getValidDate()));
        String validDate = isIdCard ? backModel.getValidDate() : frontModel.getValidDate();
        // Removes dots, so "2015.06.01-2035.06.01" becomes "20150601-20350601".
        if (!TextUtils.isEmpty(validDate) && validDate.contains(".")) {
            validDate = validDate.replaceAll("\\.", "");
        }
        String birth = frontModel.getBirth();
        // Zero-pads month and day, so "1990/1/5" becomes "19900105". With fewer than three parts,
        // the birth date becomes an empty string.
        if (!TextUtils.isEmpty(birth) && birth.contains("/")) {
            StringBuilder builder = new StringBuilder("");
            String[] ss = birth.split("/");
            if (ss != null && ss.length >= 3) {
                builder.append(ss[0]);
                if (ss[1].length() == 1) {
                    builder.append("0" + ss[1]);
                } else {
                    builder.append(ss[1]);
                }
                if (ss[2].length() == 1) {
                    builder.append("0" + ss[2]);
                } else {
                    builder.append(ss[2]);
                }
            }
            frontModel.setBirth(builder.toString());
        }
        // Writes the normalised date back into the model so that `VAILD_DATE` below reads the
        // dot-free form.
        if (isIdCard) {
            backModel.setValidDate(validDate);
        } else {
            frontModel.setValidDate(validDate);
        }

        params.put("IDCARD_NO", toRequestBody(frontModel.getIdNum()));
        params.put("ADDRESS", toRequestBody(frontModel.getAddress()));
        params.put("VAILD_DATE", toRequestBody(!isIdCard ? frontModel.getValidDate() : backModel.getValidDate()));
        params.put("userName", toRequestBody(frontModel.getName()));
        params.put("sex", toRequestBody(frontModel.getSex()));
        params.put("nation", toRequestBody(frontModel.getNation()));
        params.put("birth", toRequestBody(frontModel.getBirth()));
        params.put("authority", toRequestBody(!isIdCard ? frontModel.getAuthority() : backModel.getAuthority()));


        File frontImg = new File(frontPath);
        // The quote characters in the key make Retrofit's part header read `name="FILE_DATA";
        // filename="front.jpg"`, so the server receives a named file part.
        params.put("FILE_DATA\";filename=\"front.jpg", RequestBody.create(MediaType.parse("image/*"), frontImg));
        // Single-sided documents have an empty `backPath`, so only the front file is sent.
        if (!TextUtils.isEmpty(backPath)) {
            File backImg = new File(backPath);
            params.put("FILE_DATA\";filename=\"back.jpg", RequestBody.create(MediaType.parse("image/*"), backImg));
        }

        // Stores the local image paths on `frontModel`, which is the object broadcast after a
        // successful upload.
        frontModel.setFrontNativePath(frontPath);
        frontModel.setBackNativePath(backPath);
        // The request runs on the IO scheduler and the response is delivered on the main thread
        // before the shared transformer is applied.
        RetrofitClient.getRestful().create(UserApis.class).uploadIDCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData<UploadIDCardResult>>(this, false, true) {
                    @Override
                    public void onNext(ObjectData<UploadIDCardResult> data) {
                        LogHelper.trace("上传成功");
                        String source = "上传身份证弹窗";
                        // Maps the entry point code to a tracking label; unknown codes keep the
                        // first label.
                        if (from == 0) {
                            source = "上传身份证弹窗";
                        } else if (from == 1) {
                            source = "个人资料的上传身份证";
                        } else if (from == 2) {
                            source = "APPH5调用原生流程";
                        }
                        // A null payload does nothing. The screen stays open and no result is
                        // tracked.
                        if (data.getData() != null) {
                            if (data.getData().isSuccess()) {
                                // Refreshes the login state before the result is broadcast and the
                                // screen closes.
                                LoginManager.INSTANCE.checkIdCardUploadState();
                                SensorsTracker.upIdCardResult(source, "是", "");
                                UIHelper.toast("上传成功");
                                // Only `frontModel` is posted, so for two-sided cards the back's
                                // normalised validity date is copied into it first.
                                frontModel.setValidDate(isIdCard ? backModel.getValidDate() : frontModel.getValidDate());
                                LogHelper.trace(TAG, "birth:" + frontModel.getBirth());
                                EventBusUtil.post(frontModel);
                                OcrEventManager.notifyOnUploadIDCardSuccess(frontModel);
                                finish();
                            } else {
                                SensorsTracker.upIdCardResult(source, "否", data.getErrorMessage());
                            }
                        }
                    }

                    // Tracks the failure and shows the server's message, falling back to the
                    // default request error text when that message is empty.
                    @Override
                    public void onFailure(ApiException e, int code, String errorMessage) {
                        String source = "上传身份证弹窗";
                        if (from == 0) {
                            source = "上传身份证弹窗";
                        } else if (from == 1) {
                            source = "个人资料的上传身份证";
                        } else if (from == 2) {
                            source = "APPH5调用原生流程";
                        }
                        SensorsTracker.upIdCardResult(source, "否", errorMessage);
                        LogHelper.trace("上传失败");
                        UIHelper.toast(TextUtils.isEmpty(errorMessage) ? StringUtil.getString(R.string.default_request_error_message) : errorMessage);
                    }
                });
    }

    /**
     * Null or empty values become an empty plain-text body, so every field part is still sent.
     */
    private static RequestBody toRequestBody(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * PhotoHelper resolves the picked or captured file. An empty path is ignored; otherwise it is
     * compressed for the side recorded in `type` when the picker was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoHelper.handleActivityResult(this, requestCode, resultCode, data,
                new PhotoHelper.PhotoCallback() {
                    @Override
                    public void onFinish(String originPath) {
                        if (TextUtils.isEmpty(originPath)) return;
                        compressImage(originPath, type);

                    }

                    @Override
                    public void onError(String errorMessage) {
                        UIHelper.toast(errorMessage);
                    }
                });
    }
}
