// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.qiyukf.unicorn.session.ServiceSession;

/**
 * The service page: the session title, its quick entries and its messages. A tap on a message
 * that is a link goes to the app's message-click listener.
 */
public class ServiceMessageFragment extends Fragment implements ServiceSession.Observer {

    private static final String ARG_TITLE = "title";

    private ArrayAdapter<UnicornMessage> adapter;

    public static ServiceMessageFragment newInstance(String title) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(getArguments() != null ? getArguments().getString(ARG_TITLE) : null);
        root.addView(title);
        if (ServiceSession.source != null && ServiceSession.source.quickEntryList != null) {
            for (final QuickEntry entry : ServiceSession.source.quickEntryList) {
                Button button = new Button(inflater.getContext());
                button.setText(entry.getName());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ServiceSession.options != null && ServiceSession.options.quickEntryListener != null) {
                            ServiceSession.options.quickEntryListener.onClick(getActivity(), "", entry);
                        }
                    }
                });
                root.addView(button);
            }
        }
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, ServiceSession.messages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                String content = ServiceSession.messages.get(position).getContent();
                if (content != null && (content.startsWith("http://") || content.startsWith("https://"))
                        && ServiceSession.options != null && ServiceSession.options.onMessageItemClickListener != null) {
                    ServiceSession.options.onMessageItemClickListener.onURLClicked(getActivity(), content);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ServiceSession.show(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ServiceSession.observer == this) {
            ServiceSession.show(null);
        }
        adapter = null;
    }

    @Override
    public void onMessagesChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
