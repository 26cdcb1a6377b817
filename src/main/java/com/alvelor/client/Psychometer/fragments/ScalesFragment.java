/*
 * Lists rating scales in a vertical RecyclerView and opens a description screen for the one
 * tapped. onCreateView binds the three views before initializeViews uses them, so that order must
 * stay. initializeViews wires the adapter, divider and click handlers and starts the first load.
 * loadScales shows progress and asks PsychometerManager for scales with this fragment as the
 * callback, and onScalesRetrieved either fills the adapter or hands the failure message to the
 * LoadManager, whose retry button calls loadScales again.
 */
package com.alvelor.client.Psychometer.fragments;

import CustomViews.LoadManager;

import app.scales.ScalesAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Psychometer.ScaleDescriptionActivity;
import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.Scale;
import networking.interfaces.ScalesRetrieved;
import networking.managers.PsychometerManager;

public class ScalesFragment extends BaseFragment implements ScalesRetrieved
{
    /**
     * Created in initializeViews and refilled on each successful load; the click listener reads
     * from it to find the tapped Scale.
     */
    public ScalesAdapter adapter;


    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadManager)
    LoadManager loadManager;


    public ScalesFragment()
    {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_scales, container, false);
        ButterKnife.bind(this, v);
        initializeViews();
        return v;
    }


    private void initializeViews()
    {
        adapter = new ScalesAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView
                .getContext(), mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The clicked position is mapped back to the adapter's Scale, which travels whole
                // in the ITEM extra.
                Scale item = adapter.getScale(i);
                Intent intent = new Intent(getContext(), ScaleDescriptionActivity.class);
                intent.putExtra("ITEM", item);
                startActivity(intent);
            }
        });
        loadManager.setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadScales();
            }
        });
        loadScales();
    }


    public final void loadScales()
    {
        // The empty-state text is hidden while loading; onScalesRetrieved decides again whether to
        // show it.
        noData.setVisibility(View.GONE);
        loadManager.startProgress();
        new PsychometerManager(getContext()).getScales(this);
    }


    @Override
    public void onScalesRetrieved(ArrayList<Scale> scales, boolean status, String message)
    {
        // A null list counts as a failure even when status is true. The adapter is cleared before
        // adding, so a retry replaces rows instead of appending: three old items and two new ones
        // leave two rows. An empty list shows noData.
        if (status && scales != null)
        {
            loadManager.finishProgress(true);
            noData.setVisibility(scales.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.clear();
            adapter.addAll(scales);
            adapter.notifyDataSetChanged();
        } else loadManager.finishProgress(false, message);
    }
}
