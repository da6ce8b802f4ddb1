/*
 * Keeps a context and a list, and turns RecyclerView's two callbacks into abstract ones for
 * subclasses. Creation passes the view type both as a flag and as the original int. Binding passes
 * the context, the whole list, the holder and the position. The item count and getItem read the
 * held list each time, so changes to that list show after the next refresh.
 */
package com.ixberel.getmylocation.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses create and bind the rows.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Context mContext;
	private final List<?> data;

	public BaseListAdapter(Context context, List<?> data) {
		this.mContext = context;
		// The list is kept by reference and never copied here.
		this.data = data;
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * viewType is also given as a flag, true for any type but the default 0.
	 */
	public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType, int i);

	public abstract void onBindViewHolder(Context context, List<?> data, RecyclerView.ViewHolder vHolder, int position);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// For example, viewType 0 gives (false, 0) and viewType 1 gives (true, 1).
		return onCreateViewHolder(parent, viewType != 0, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder(mContext, data, holder, position);
	}
}
