/*
 * Shows the emergency contacts in a two-line list and opens the add form, or, once the trade
 * password is entered, the edit form through ActivityLauncher. The contacts live in mRelations,
 * which the adapter reads and the item click indexes into, so every change to it is followed by
 * notifyDataSetChanged on the main thread. The list is filled either from the start intent or from
 * EmergencyListRequest.
 */
package com.belvitix.fund.activity.wealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.Relation;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.newrequest.wealth.EmergencyListRequest;
import com.belvitix.fund.util.RSAUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急联系人列表：点击联系人校验交易密码后进入修改，底部按钮新增联系人。
 * A list handed in through start is shown as it is; otherwise (and after each change) it is loaded.
 */
public class PYWealthEmergencyActivity extends BaseActivity {
    private final List<Relation> mRelations = new ArrayList<>();
    private RelationAdapter mAdapter;

    /**
     * Brings an open list back to the top (its onNewIntent reloads) instead of stacking another.
     */
    public static void start(Context context, ArrayList<Relation> relations) {
        // A null context opens nothing and returns quietly.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PYWealthEmergencyActivity.class);
        // If this screen is already in the back stack, the screens above it are closed and the
        // intent goes to onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (relations != null) {
            // Without the extra, onHandleIntent leaves the list empty and onInitView fetches it.
            intent.putParcelableArrayListExtra("relations", relations);
        }
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        ArrayList<Relation> relations = intent.getParcelableArrayListExtra("relations");
        if (relations != null) {
            // Appended, not replaced; the list starts empty on a fresh instance.
            mRelations.addAll(relations);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wealth_emergency;
    }

    @Override
    protected void onInitView(View rootView) {
        setTitleText("紧急联系人");
        ListView listView = findViewById(R.id.lv_emergency);
        mAdapter = new RelationAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mRelations directly, which matches the rows because the adapter
                // reads the same list.
                modify(mRelations.get(position));
            }
        });
        findViewById(R.id.btn_add_emergency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add form gets no contact and no password.
                ActivityLauncher.startToFragment(PYWealthEmergencyActivity.this, 1794,
                        PYWealthAddEmergencyFragment.getBundle(PYWealthAddEmergencyFragment.Type.Add, null, null));
            }
        });
        // An empty list handed in counts as no list, so it is fetched as well.
        if (mRelations.isEmpty()) {
            loadRelations();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is fetched again; on success the server's copy replaces whatever mRelations
        // held.
        loadRelations();
    }

    private void loadRelations() {
        new EmergencyListRequest().setOnResponseListener(new SimpleResponseListener<Relation>() {
            @Override
            public void onSuccess(Request request, BaseResponse<Relation> response) {
                // The reply can come after the screen has closed; the adapter is then left
                // untouched.
                if (!isActivityAlive()) {
                    return;
                }
                // Cleared before adding so a reload never duplicates contacts; a null array leaves
                // the list empty.
                mRelations.clear();
                if (response.getArrayData() != null) {
                    mRelations.addAll(response.getArrayData());
                }
                mAdapter.notifyDataSetChanged();
            }
        }).requestByPost(true);
    }

    /**
     * Changing a contact needs the trade password; the checked password goes on encrypted.
     */
    private void modify(final Relation relation) {
        PYPasswordInputDialog.createDefault(this, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(@NonNull String content) {
                // The password is passed through RSAUtil.encode before it goes into the bundle, so
                // the plain text is not carried to the edit form.
                ActivityLauncher.startToFragment(PYWealthEmergencyActivity.this, 1794,
                        PYWealthAddEmergencyFragment.getBundle(PYWealthAddEmergencyFragment.Type.Modify,
                                relation, RSAUtil.encode(content)));
                return true;
            }
        }).show();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {
        finish();
    }

    private class RelationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRelations.size();
        }

        @Override
        public Relation getItem(int position) {
            return mRelations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered.
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            Relation relation = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1))
                    .setText(relation.getContactName() + "（" + relation.getRelationName() + "）");
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(relation.getContactPhoneNumber());
            return convertView;
        }
    }
}
