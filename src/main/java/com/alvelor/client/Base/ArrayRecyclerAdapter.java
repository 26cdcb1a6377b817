/*
 * Abstract RecyclerView adapter base that keeps its items in an ArrayList and reports that list's
 * size as the item count. add, addAll, remove and clear change the list without calling any notify
 * method, so the caller must tell RecyclerView about each change. getList returns the live list
 * and setList replaces it by reference, so edits made outside the adapter show up in it directly.
 */
package com.alvelor.client.Base;

import android.content.Context;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ArrayRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected final String TAG;
    private ArrayList<T> list;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;


    public ArrayRecyclerAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<T>();
        TAG = getClass().getName();
    }

    public void add(T object) {
        list.add(object);
    }

    public void addAll(ArrayList<T> collection) {
        list.addAll(collection);
    }

    public void clear() {
        list.clear();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getItemPosition(T object) {
        // Matches with equals, so for duplicate items this returns the first index, and it returns
        // -1 when the item is absent.
        return list.indexOf(object);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public void remove(T object) {
        list.remove(object);
    }

    public Context getContext() {
        return context;
    }


    /**
     * Each id is just the position, so ids do not stay with an item after an insert or a removal.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
