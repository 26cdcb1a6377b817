/*
 * Shows the time slots handed in through setTimeSlots as a full-screen list in which each entry
 * can be removed. The caller sets the list before the dialog shows. onCreateView then binds the
 * views, builds the adapter and pushes the list into it. Each removal deletes the entry from the
 * adapter's list, redraws it, posts a REFRESH_TIME_SLOTS_SELECTION event so the week view updates
 * its marks, and closes the dialog once nothing is left. The cancel button also closes it.
 */
package com.alvelor.client.BookSession.v1.SessionBooking.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.BookSession.v1.SessionBooking.adapters.ShoppingBasketAdapter;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.TimeSlot;

import org.greenrobot.eventbus.EventBus;

public class ShoppingBasketDialog extends FullScreenDialogFragment {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView; // 定义RecyclerView的控件

    /**
     * Starts as an empty list, so updateAdapter still has a list to pass if setTimeSlots is never
     * called.
     */
    public ArrayList<TimeSlot> timeSlots = new ArrayList<>(); // 时间段列表

    public ShoppingBasketAdapter adapter; // 购物车适配器

    /**
     * Must run only after initializeViews, because the adapter is created there; called earlier,
     * adapter would still be null.
     */
    private void updateAdapter() { // 更新适配器
        adapter.setList(timeSlots); // 设置列表
        adapter.notifyDataSetChanged();
    }

    private void initializeViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()); // 定义LinearLayoutManager
        recyclerView.setLayoutManager(layoutManager); // 设置LayoutManager
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator(); // 定义DefaultItemAnimator
        recyclerView.setItemAnimator(itemAnimator); // 设置动画
        // Both XRecyclerView gestures are off, so the list only ever holds what setTimeSlots
        // supplied and nothing here reloads it.
        recyclerView.setPullRefreshEnabled(false); // 设置是否启用下拉刷新
        recyclerView.setLoadingMoreEnabled(false); // 设置是否启用加载更多

        adapter = new ShoppingBasketAdapter(getContext()); // 定义适配器
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 设置监听器 OnItemClickListener
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TimeSlot timeSlot = adapter.getItem(i);
            }
        });

        // pos indexes the adapter's current list, and the whole list is redrawn after the removal.
        // For example, with a single slot left, removing pos 0 empties the list, so the event is
        // posted and then the dialog dismisses itself.
        adapter.setRemoveListener(new ShoppingBasketAdapter.RemoveListener() { // 设置监听器 RemoveListener
            @Override
            public void onItemRemove(int pos) {
                adapter.getList().remove(pos);
                adapter.notifyDataSetChanged();
                // ThisWeekTimeSlotsFragment listens for code REFRESH_TIME_SLOTS_SELECTION and redraws its days when it
                // arrives.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIME_SLOTS_SELECTION));
                if (adapter.isEmpty())
                    dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns this for chaining, e.g. new ShoppingBasketDialog().setTimeSlots(list). It only takes
     * effect if called before onCreateView, since that is the one place the list reaches the
     * adapter.
     */
    public ShoppingBasketDialog setTimeSlots(ArrayList<TimeSlot> timeSlots) { // 设置时间段
        this.timeSlots = timeSlots;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Dim the background
        dimBackground(); // 设置背景

        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.dialog_shopping_basket, container, false); // 定义布局

        // Binding has to come before initializeViews, which reads recyclerView straight away.
        ButterKnife.bind(this, view);

        initializeViews();
        updateAdapter();

        return view;
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) { // 点击取消
        dismiss();
    }

}
