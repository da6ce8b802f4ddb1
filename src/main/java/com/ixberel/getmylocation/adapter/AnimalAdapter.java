/*
 * Shows a list of strings in a RecyclerView, one text row per item, and reports a tapped row's
 * position in a toast. The overridden base hooks build each holder from the row layout and bind
 * the string at its position. Each holder listens for clicks on its whole row and passes its
 * adapter position to onItemClick.
 */
package com.ixberel.getmylocation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.base.BaseListAdapter;
import com.ixberel.getmylocation.util.ReviewUtils;

import java.util.List;

public class AnimalAdapter extends BaseListAdapter {

    private final LayoutInflater inflater;

    public AnimalAdapter(Context context, List<?> data) {
        super(context, data);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType, int i) {
        // Inflating with a null parent leaves the row root's XML layout parameters unapplied.
        View root = this.inflater.inflate(R.layout.demo_recyler_view, null, false);
        return new AnimalViewHolder(root);
    }

    @Override
    public void onBindViewHolder(Context context, List<?> data, RecyclerView.ViewHolder vHolder, int position) {
        // Items must be Strings; any other type throws ClassCastException here.
        String item = (String) data.get(position);
        AnimalViewHolder holder = (AnimalViewHolder) vHolder;
        holder.nameView.setText(item);
    }

    public class AnimalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;

        AnimalViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvAnimalName);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout change is pending, and the
            // toast then shows -1.
            onItemClick(v, this.getAdapterPosition());
        }
    }

    public void onItemClick(View v, int position) {
        ReviewUtils.showToast(mContext, "Click on position: " + position);
    }

}
