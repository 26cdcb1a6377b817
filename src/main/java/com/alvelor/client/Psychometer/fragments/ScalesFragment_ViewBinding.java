/*
 * Connects ScalesFragment to its layout. The constructor runs the base binding, then looks up
 * noData, recyclerView and loadManager by id under the given root and stores them in the
 * fragment's fields. unbind reverses this once.
 */
package com.alvelor.client.Psychometer.fragments;

import CustomViews.LoadManager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseFragment_ViewBinding;
import com.alvelor.client.R;

public class ScalesFragment_ViewBinding extends BaseFragment_ViewBinding
{
    public ScalesFragment target;


    @UiThread
    public ScalesFragment_ViewBinding(ScalesFragment target, View source)
    {
        super(target, source);
        this.target = target;
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.loadManager = Utils.findRequiredViewAsType(source, R.id.loadManager, "field 'loadManager'", LoadManager.class);
    }


    @Override
    public void unbind()
    {
        ScalesFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.noData = null;
        target.recyclerView = null;
        target.loadManager = null;
        super.unbind();
    }
}
