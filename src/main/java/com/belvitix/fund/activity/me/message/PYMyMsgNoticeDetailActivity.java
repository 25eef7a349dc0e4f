/*
 * Hosts either a message detail fragment or a notice detail fragment in R.id.container, chosen by
 * the "type" extra, which defaults to 1. The message type uses the "id" extra. The notice type
 * uses a parcelable "entity" extra or, when that is absent, a serializable "option" extra. If the
 * container already holds a fragment after recreation, that fragment is reused instead of a second
 * one being added. A login is passed on only to a message detail fragment.
 */
package com.belvitix.fund.activity.me.message;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.NoticeDetailModel;
import com.belvitix.fund.model.UserInfo;

public class PYMyMsgNoticeDetailActivity extends BaseActivity {

    private int mType = 1; // 1: 消息，2：公告
    private int mID;
    private Intent mIntent;

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        if (mMsgDetailFragment != null) {
            mMsgDetailFragment.onLoginSuccess(userInfo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onInitView(View root) {
        mIntent = getIntent();
        if (mIntent != null) {
            mType = mIntent.getIntExtra("type", 1);
            // -1 marks a missing id and is passed unchanged to the message fragment.
            mID = mIntent.getIntExtra("id", -1);
        }
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment restored by the fragment manager is kept, because adding another would stack
        // a second one in the container.
        if (restored != null) {
            if (restored instanceof PYMyMsgDetailFragment) {
                mMsgDetailFragment = (PYMyMsgDetailFragment) restored;
            }
            return;
        }
        selectTypeFragment(mType);
    }

    private void selectTypeFragment(int type) {
        switch (type) {
            case 1:
                selectFragment(mMsgDetailFragment = PYMyMsgDetailFragment.newInstance(mID));
                break;
            case 2:

                NoticeDetailModel.RowsEntity entity = mIntent.getParcelableExtra("entity");
                // The entity wins over the option. With neither extra, or with a type other than 1
                // or 2, nothing is added.
                if(entity == null){
                    PYMyNoticeDetailFragment.NoticeOption option = (PYMyNoticeDetailFragment.NoticeOption) mIntent.getSerializableExtra("option");
                    if(option != null){
                        selectFragment(PYMyNoticeDetailFragment.newInstance(option));
                    }
                }else {
                    selectFragment(PYMyNoticeDetailFragment.newInstance(entity));
                }

                break;
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Set only for type 1, or when the restored fragment is a message detail; it stays null for
     * notices.
     */
    PYMyMsgDetailFragment mMsgDetailFragment;

    private void selectFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit();
    }
}
