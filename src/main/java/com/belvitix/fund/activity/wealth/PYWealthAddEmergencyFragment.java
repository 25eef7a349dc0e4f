/*
 * Shows a form for adding, editing or deleting one emergency contact, chosen by the type stored in
 * the arguments Bundle that getBundle builds and onGetArguments reads. initViews fills the form
 * from the passed Relation in edit mode, and a shared TextWatcher enables the next button only
 * once name, relation and phone are set. The relation list comes from a reused request and opens
 * in a bottom sheet. The region comes from a three-level Selector whose levels are fetched one at
 * a time through loadProvince. On success, the add, update and delete requests each close the
 * fragment, start PYWealthEmergencyActivity and post a sticky EmergencyEvent.
 */
package com.belvitix.fund.activity.wealth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYTradeSetPwdActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.EmergencyEvent;
import com.belvitix.fund.model.ProvinceDic;
import com.belvitix.fund.model.Relation;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.newrequest.wealth.AddEmergencyRequest;
import com.belvitix.fund.net.http.newrequest.wealth.DeleteEmergencyRequest;
import com.belvitix.fund.net.http.newrequest.wealth.EmergencyRelationsRequest;
import com.belvitix.fund.net.http.newrequest.wealth.UpdateEmergencyRequest;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.popup.PopupBottomSheet;
import com.belvitix.fund.widget.selector.BottomDialog;
import com.belvitix.fund.widget.selector.DataProvider;
import com.belvitix.fund.widget.selector.ISelectAble;
import com.belvitix.fund.widget.selector.SelectedListener;
import com.belvitix.fund.widget.selector.Selector;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PYWealthAddEmergencyFragment extends BaseFragment {

    /**
     * Source-retained constants for the "fragment_type" argument; onViewClicked sends the next
     * button to addRelation only for Add and to modifyRelation for any other value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int Add = 1;
        int Modify = 2;
        int Delete = 3;
    }

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rl_input_name)
    RelativeLayout mRlInputName;
    @BindView(R.id.tv_relation)
    TextView mTvRelation;
    @BindView(R.id.tv_relation_se)
    TextView mTvRelationSe;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.rl_relation)
    RelativeLayout mRlRelation;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.et_card)
    EditText mEtCard;
    @BindView(R.id.ll_input_card)
    LinearLayout mLlInputCard;
    @BindView(R.id.ll_province)
    RelativeLayout mLlProvince;
    @BindView(R.id.et_province)
    EditText mEtProvince;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Shared by the name field, the phone field and the relation label, so choosing a relation in
     * the popup re-checks the button just as typing does.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnNext.setEnabled(checkClickable());
        }
    };

    /**
     * The region dialog and its selector are built once in showProvince and reused, except that a
     * failed region request drops mDialog so the next tap builds a new one around the same
     * selector.
     */
    private BottomDialog mDialog;
    private Selector mSelector;

    private PopupBottomSheet mSheetRelation;


    // data
    private int mType;
    private Relation mRelation;
    private String mModifyPwd;
    private List<Relation> mRelations;

    /**
     * Server ids for the three region levels. They are set from mRelation in edit mode, replaced
     * only when the selector returns all three levels, and sent as they are in the add and update
     * requests.
     */
    private String provinceId;
    private String cityId;
    private String areaId;


    private EmergencyRelationsRequest mRelationsRequest;
    /**
     * Read by the reused relations listener, because the listener is created once and cannot
     * capture each call's show argument.
     */
    private boolean mShowRelationsOnLoad;

    /**
     * Parsed from the Relation in edit mode or taken from the popup's chosen pair, then sent as a
     * string; it stays 0 until one of those sets it.
     */
    private int mSelectedRelationId;

    public static PYWealthAddEmergencyFragment newInstance(Bundle bundle) {
        PYWealthAddEmergencyFragment fragment = new PYWealthAddEmergencyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys here must match the ones read in onGetArguments; pwd is later passed to the update and
     * delete requests as mModifyPwd.
     */
    public static Bundle getBundle(int type,
                                   Relation relation,
                                   String pwd) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", type);
        bundle.putParcelable("relation", relation);
        bundle.putString("pwd", pwd);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        mType = bundle.getInt("fragment_type");
        mRelation = bundle.getParcelable("relation");
        mModifyPwd = bundle.getString("pwd");
    }

    /**
     * With no arguments there is no type or Relation to work from, so the fragment closes itself.
     */
    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        back();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_add_emergency;
    }

    @Override
    protected void initViews() {
        mEtName.addTextChangedListener(mTextWatcher);
        mEtPhone.addTextChangedListener(mTextWatcher);
        mTvRelationSe.addTextChangedListener(mTextWatcher);

        initClickToShowInputMethods(mRlInputName, mEtName);
        initClickToShowInputMethods(mLlPhone, mEtPhone);
        initClickToShowInputMethods(mLlInputCard, mEtCard);

        // Modify assumes mRelation is non-null and that getContactRelationId holds a decimal
        // integer; otherwise Integer.valueOf throws NumberFormatException during view setup.
        switch (mType) {
            case Type.Add:
                mBtnNext.setText("保存");
                setTitleText("添加紧急联系人");
                mTvDelete.setVisibility(View.GONE);
                break;
            case Type.Modify:
                setTitleText("编辑紧急联系人");
                mEtName.setText(mRelation.getContactName());
                mTvRelationSe.setText(mRelation.getRelations());
                mSelectedRelationId = Integer.valueOf(mRelation.getContactRelationId());

                mEtPhone.setText(mRelation.getContactPhoneNumber());

                mEtCard.setText(mRelation.getContactIdcardNo());

                mEtProvince.setText(mRelation.getAddress());

                // The region label is written only when a province name exists. The three ids are
                // still copied, so a saved contact keeps its ids even when the label stays empty.
                if (!TextUtil.isEmptyWithNull(mRelation.getProvinceName()))
                    mTvProvince.setText(mRelation.getProvinceName() + " " + mRelation.getCityName() + " " + mRelation.getAreaName());

                provinceId = mRelation.getProvinceId();
                cityId = mRelation.getCityId();
                areaId = mRelation.getAreaId();

                mTvDelete.setVisibility(View.VISIBLE);


                mBtnNext.setText("保存修改");
                break;
        }
        // Runs after the form is filled, so the missing-password dialog appears over a fully
        // set-up screen.
        checkTradePwd();
    }

    private boolean checkClickable() {
        // True only when name and phone are non-empty and the relation label no longer shows the
        // literal "必填" text; selecting any relation replaces that text and lets the button enable.
        return !(TextUtils.isEmpty(mEtName.getText()) || "必填".equals(mTvRelationSe.getText()) || TextUtils.isEmpty(mEtPhone.getText()));
    }

    @Override
    protected void loadNetData() {
        // Preloads the relation list quietly, with no popup and no loading dialog, so a later tap
        // on the relation row can open the sheet at once.
        loadRelationsDic(false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the form, whatever the request code. This covers
        // leaving the trade-password setup from checkTradePwd without finishing it.
        if (resultCode != Activity.RESULT_OK) back();
    }

    /**
     * show: open the relation popup once data arrives. showDialog: show a loading dialog during
     * the request. The request object and listener are created once and reused, so the show flag
     * of the latest call is kept in a field that the listener reads.
     */
    private void loadRelationsDic(boolean show, boolean showDialog) {
        mShowRelationsOnLoad = show;
        if (mRelationsRequest == null) {
            mRelationsRequest = new EmergencyRelationsRequest();
            mRelationsRequest.setOnResponseListener(new SimpleResponseListener<Relation>() {
                @Override
                public void onSuccess(Request request, BaseResponse<Relation> response) {
                    // An empty list is not stored, so mRelations stays null and the next tap on
                    // the relation row requests the list again.
                    if (response.getArrayData().size() > 0) {
                        mRelations = response.getArrayData();
                        if (mShowRelationsOnLoad) showRelationPopup();
                    }
                }

                @Override
                public void onFinish(Request request, BaseResponse<Relation> response) {
                    super.onFinish(request, response);
                    // The loading dialog is dismissed on finish, whether the request succeeds or
                    // fails, which also covers calls where showDialog was false.
                    dismissLoadingDlg();
                }
            });
        }
        mRelationsRequest.requestByPost(showDialog);
    }

    @OnClick({R.id.btn_next, R.id.rl_relation, R.id.ll_province, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_next:
                if (mType == Type.Add) {
                    addRelation();
                } else {
                    modifyRelation();
                }
                break;

            case R.id.rl_relation:
                // If the preload has not yet returned a non-empty list, this fetches it again with
                // a loading dialog and lets the listener open the popup when data arrives.
                if (mRelations == null) {
                    loadRelationsDic(true, true);
                    return;
                }
                showRelationPopup();
                break;

            case R.id.ll_province:
                showProvince();
                break;
            case R.id.tv_delete:
                deleteRelation();
                break;
        }
    }

    private void checkTradePwd() {

        // Without a trade password the dialog leaves two ways out: open the setup screen with
        // request code 100, whose result onActivityResult checks, or close this form.
        if (!UserInfoManager.get().hasTradePwd()) {
            PYAlertDialog.create(getLifecycleActivity(),
                    0, R.string.have_not_set_trade_pwd,
                    18, new SimpleDialogButtonClickListener() {

                        @Override
                        public boolean onPositiveClicked() {
                            startActivityForResult(new Intent(getLifecycleActivity(), PYTradeSetPwdActivity.class), 100);
                            return true;
                        }

                        @Override
                        public boolean onNegativeClicked() {
                            back();
                            return true;
                        }
                    }).show();
        }
    }

    private void showProvince() {
        if (mSelector == null) {
            // The selector has three levels (province, city, area). For each level it asks the
            // DataProvider, which forwards the parent id to loadProvince, and the result comes
            // back through the receiver.
            mSelector = new Selector(getLifecycleActivity(), 3);
            mSelector.setDataProvider(new DataProvider() {
                @Override
                public void provideData(int level, int parentId, DataReceiver receiver) {
                    loadProvince(parentId, receiver);
                }
            });
            mSelector.setSelectedListener(new SelectedListener() {
                @Override
                public void onItemSelected(List<ISelectAble> selectedList) {
                    formatProvince(selectedList);
                    mDialog.dismiss();
                }
            });
        }
        if (mDialog == null) {
            mDialog = new BottomDialog(getLifecycleActivity());
            // Created once and bound to the same selector, so reopening keeps the selector's
            // state.
            mDialog.init(getLifecycleActivity(), mSelector);
        }
        mDialog.show();
    }

    private void formatProvince(List<ISelectAble> selectedList) {
        StringBuilder builder = new StringBuilder();
        // Only a full three-level pick updates the ids. For a shorter list the builder stays
        // empty, the label is cleared and the old ids remain. For names A, B and C the text
        // becomes "A B C ".trim(), that is "A B C".
        if (selectedList.size() == 3) {
            ISelectAble data = selectedList.get(0);
            builder.append(data.getName()).append(" ");
            provinceId = data.getRealId();
            data = selectedList.get(1);
            builder.append(data.getName()).append(" ");
            cityId = data.getRealId();
            data = selectedList.get(2);
            builder.append(data.getName()).append(" ");
            areaId = data.getRealId();
        }
        mTvProvince.setText(builder.toString().trim());
    }

    private void loadProvince(int parentId, final DataProvider.DataReceiver receiver) {
        addRequest(RequestManager.get().getProCityDic(String.valueOf(parentId),
                new SimpleResponseListenerProxy<List<ProvinceDic>>() {
                    @Override
                    public void onSuccess(List<ProvinceDic> data) {
                        // Each ProvinceDic is mapped to an ISelectAble off the main thread and the
                        // collected list is handed to the receiver on the main thread. The name
                        // comes from getCity, the int id from parsing getCityId, and the real id,
                        // later saved in formatProvince, from getId.
                        Observable.fromIterable(data)
                                .subscribeOn(Schedulers.io())
                                .map(new Function<ProvinceDic, ISelectAble>() {
                                    @Override
                                    public ISelectAble apply(final ProvinceDic provinceDic) throws Exception {
                                        return new ISelectAble() {
                                            @Override
                                            public String getName() {
                                                return provinceDic.getCity();
                                            }

                                            @Override
                                            public int getId() {
                                                return Integer.valueOf(provinceDic.getCityId());
                                            }

                                            @Override
                                            public String getRealId() {
                                                return provinceDic.getId();
                                            }
                                        };
                                    }
                                })
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<ISelectAble>>() {
                                    @Override
                                    public void accept(List<ISelectAble> list) {
                                        receiver.send(list);
                                    }
                                });
                    }

                    @Override
                    public void onError(int errCode, String error) {
                        super.onError(errCode, error);
                        // On error the dialog is dismissed and dropped, so the next showProvince
                        // call builds a fresh BottomDialog around the existing mSelector.
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }));
    }

    private void initClickToShowInputMethods(View view, final EditText showInputMethodView) {
        // A missing view or field is skipped, so the container simply gets no click handler.
        if (view == null || showInputMethodView == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.open(showInputMethodView);
                // Moves the cursor to the end of the existing text after opening the keyboard, so
                // that tapping the row continues the entry instead of placing the cursor at its
                // start.
                showInputMethodView.setSelection(showInputMethodView.getText().length());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void addRelation() {
        // Fields are trimmed before sending. The region ids may still be null if no region was
        // ever picked, and the address comes from the et_province field.
        AddEmergencyRequest request = new AddEmergencyRequest(
                mEtName.getText().toString().trim(),
                String.valueOf(mSelectedRelationId),
                mEtPhone.getText().toString().trim(),
                mEtCard.getText().toString().trim(),
                provinceId, cityId, areaId,
                mEtProvince.getText().toString().trim());

        request.setOnResponseListener(new SimpleResponseListener<Relation>() {
            @Override
            public void onSuccess(Request request, BaseResponse<Relation> response) {
                // Closes this form, reopens the contact list screen and posts a sticky event, so a
                // subscriber registered later still receives the change.
                back();
                PYWealthEmergencyActivity.start(getLifecycleActivity(), null);
                EventBus.getDefault().postSticky(new EmergencyEvent());
            }
        });

        request.requestByPost(true);
    }

    private void modifyRelation() {
        // Unlike the add request, the address comes before the region ids here, followed by the
        // contact's id and the password passed in the arguments.
        new UpdateEmergencyRequest(
                mEtName.getText().toString().trim(),
                String.valueOf(mSelectedRelationId),
                mEtPhone.getText().toString().trim(),
                mEtCard.getText().toString().trim(),
                mEtProvince.getText().toString().trim(),
                provinceId, cityId, areaId, mRelation.getId(),
                mModifyPwd
        ).setOnResponseListener(new SimpleResponseListener<Relation>() {
            @Override
            public void onSuccess(Request request, BaseResponse<Relation> response) {
                back();
                PYWealthEmergencyActivity.start(getLifecycleActivity(), null);
                EventBus.getDefault().postSticky(new EmergencyEvent());
            }
        }).requestByPost(true);
    }

    private void deleteRelation() {

        // Deletes by the edited contact's id with no confirmation step. This is only reachable in
        // Modify, the only mode that makes the delete label visible.
        new DeleteEmergencyRequest(mRelation.getId(), mModifyPwd)
                .setOnResponseListener(new SimpleResponseListener<Relation>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<Relation> response) {
                        back();
                        PYWealthEmergencyActivity.start(getLifecycleActivity(), null);
                        EventBus.getDefault().postSticky(new EmergencyEvent());
                    }
                }).requestByPost(true);
    }

    private void showRelationPopup() {
        // Closes the keyboard first so it does not cover the bottom sheet.
        KeyBoardUtil.close(getLifecycleActivity());

        if (mSheetRelation == null) mSheetRelation = new PopupBottomSheet(getLifecycleActivity());
        // The sheet is reused, so its old options are cleared before the current list is added,
        // which prevents duplicate entries.
        mSheetRelation.clear();

        int len = mRelations.size();
        String[] names = new String[len];
        int[] ids = new int[mRelations.size()];
        for (int i = 0; i < len; i++) {
            names[i] = mRelations.get(i).getRelationName();
            // Each relation id must parse as an int, because the sheet returns it as the Integer
            // in the selected Pair.
            ids[i] = Integer.valueOf(mRelations.get(i).getId());
        }

        if (len > 0) {
            mSheetRelation.addParams(ids, names);
            mSheetRelation.setOnSelectListener(new PopupBottomSheet.OnSelectListener() {
                @Override
                public void onSelect(Pair<Integer, String> option) {
                    // Setting the label fires mTextWatcher, which can enable the next button. The
                    // id is stored for the later add or update request.
                    mTvRelationSe.setText(option.second);
                    mSelectedRelationId = option.first;
                    mSheetRelation.dismiss();
                }

            });
            mSheetRelation.showPopupWindow();
        }
    }


}
