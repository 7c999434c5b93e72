/*
 * Generic RecyclerView adapter that owns a lazily created item list and reports each change
 * through the matching notify call. Binding is handed to the holder's bind method, so holders read
 * their data back through getItem, and getItemCount and getItem treat a list that was never
 * created as empty.
 */
package com.solvenor.rollingapp.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items;
    protected final Context context;

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Null items are dropped, but the list is still created.
        if (item != null) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void addItems(List<T> list) {
        if (this.items == null) {
            items = new ArrayList<>();
        }
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
            // the new items start where the old list ended
            notifyItemRangeInserted(getItemCount() - list.size(), list.size());
        }
    }

    public T getItem(int position) {
        // Out-of-range positions, such as -1 for a holder with no position, return null instead of
        // throwing.
        if (items == null || position < 0 || position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }

    public List<T> getItems() {
        if (this.items == null) {
            return new ArrayList<>();
        }
        // Returns the live list, so edits made through it skip the notify calls; only the fallback
        // is a fresh empty list.
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind();
    }


    public void clear() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setItems(List<T> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Copies the input first so that passing this adapter's own getItems list is not emptied
        // by the clear below.
        List<T> source = new ArrayList<>(list);
        items.clear();
        items.addAll(source);
        notifyDataSetChanged();
    }

}
