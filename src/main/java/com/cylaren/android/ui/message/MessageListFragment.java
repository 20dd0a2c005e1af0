/*
 * Lists all messages from MessageCenter and opens one in detail when tapped, while pull-to-refresh
 * forces a new sync. The list is rebuilt on every resume and after each successful refresh, and a
 * null message array sends the user home instead. Back and the action bar home button both return
 * home.
 */
package com.cylaren.android.ui.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PullToRefreshHelper;

public class MessageListFragment extends BaseBackPressFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = MessageListFragment.class.getSimpleName();

    @Callback
    private MainActivityCallback mCallback;

    @InjectView(R.id.message_list_container)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.message_list)
    ListView mMessageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are injected by this point, so both listeners can be attached; PullToRefreshHelper
        // receives the refresh layout it acts on.
        mRefreshLayout.setOnRefreshListener(this);
        mMessageList.setOnScrollListener(new PullToRefreshHelper(mRefreshLayout));
    }

    @Override
    public void onResume() {
        super.onResume();

        populateMessageList();
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();

        // Register for handling back presses.
        mOnBackPressedRegistrar.registerOnBackPressedListener(this);

        // Override back button click listener.
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onBackPressed, so both back paths lead home whatever the back stack
                // holds.
                mCallback.showHomeFragment();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Return to the home view.
        mCallback.showHomeFragment();
    }

    @Override
    public void onRefresh() {
        LogHelper.log(TAG, "onRefresh()");
        // The force flag is set first so that it applies to the sync started next; the spinner is
        // cleared and the list rebuilt only inside onSuccess.
        MessageCenter.forceRefreshOnNextSync();
        MessageCenter.performSync(new MessageCenter.Callback() {
            @Override
            public void onSuccess() {
                mRefreshLayout.setRefreshing(false);
                populateMessageList();
            }
        });
    }

    private void populateMessageList() {
        Message[] messages = MessageCenter.getMessages();

        // Check if we have any Messages to display.
        if (messages != null) {
            // Set list adapter.
            MessageListAdapter listViewAdapter = new MessageListAdapter(getActivity(), messages);
            mMessageList.setAdapter(listViewAdapter);

            // Set item click callback.
            mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogHelper.log(TAG, "onItemClick, position = " + position);
                    // Indexes the same array the adapter was built from, so the position matches
                    // the tapped row.
                    mCallback.showMessageDetail(messages[position]);
                }
            });
        } else {
            mCallback.showHomeFragment();
        }
    }

}
