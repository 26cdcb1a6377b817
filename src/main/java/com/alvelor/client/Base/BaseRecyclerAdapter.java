package com.alvelor.client.Base;

import android.content.Context;

/**
 * List-backed RecyclerView adapter; see ArrayRecyclerAdapter for the list operations. Subclasses
 * may hold items of several kinds and pick a view type per item.
 */
public abstract class BaseRecyclerAdapter<T> extends ArrayRecyclerAdapter<T> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }
}
