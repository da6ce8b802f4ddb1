/*
 * Lists saved locations (coordinates, address, time, remarks) and gives each row an options menu
 * to delete it, edit its remarks, share its address or get directions to it. Binding copies a
 * Details item into the row's text views. Only the option icon takes clicks, and it opens a popup
 * whose choices call the private helpers below. Deleting and editing write through DatabaseHelper
 * and then call refreshList on the context, so the adapter must be created with a
 * LocationListActivity for those two actions.
 */
package com.ixberel.getmylocation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberel.getmylocation.LocationListActivity;
import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.base.BaseListAdapter;
import com.ixberel.getmylocation.database.DatabaseHelper;
import com.ixberel.getmylocation.data.Details;
import com.ixberel.getmylocation.util.ContactUtils;
import com.ixberel.getmylocation.util.ReviewUtils;

import java.util.List;

public class SavedLocationAdapter extends BaseListAdapter {
    private final LayoutInflater inflater;
    private Context context;

    public SavedLocationAdapter(Context context, List<?> data) {
        super(context, data);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType, int i) {
        View root = this.inflater.inflate(R.layout.saved_location_item, null, false);
        return new SavedLocationViewHolder(root);
    }

    @Override
    public void onBindViewHolder(Context context, List<?> data, RecyclerView.ViewHolder vHolder, int position) {
        // A failure here, such as an item that is not a Details, is printed and the row keeps its
        // earlier text; appending an empty string shows null fields as "null".
        try {
            Details item = (Details) data.get(position);
            SavedLocationViewHolder holder = (SavedLocationViewHolder) vHolder;
            holder.latView.setText(item.getLat() + "");
            holder.lngView.setText(item.getLng() + "");
            holder.addressView.setText(item.getAddress() + "");
            holder.timeView.setText(item.getTime() + "");
            holder.remarkView.setText(item.getRemarks() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SavedLocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView latView, lngView, addressView, timeView, remarkView;
        private ImageView optionButton;

        SavedLocationViewHolder(View view) {
            super(view);
            latView = (TextView) view.findViewById(R.id.tv_lat);
            lngView = (TextView) view.findViewById(R.id.tv_lng);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            remarkView = (TextView) view.findViewById(R.id.tv_remark);
            optionButton = (ImageView) view.findViewById(R.id.iv_option);
            // Only the option icon is clickable; this holder handles no taps elsewhere on the row.
            optionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onOptionClick(v, this.getAdapterPosition());
        }
    }

    public void onOptionClick(View v, int position) {
        // The values the menu needs are captured up front as finals, so the listener acts on this
        // row's Details object even after the list changes. For example, index 7 gives id "7", and
        // lat "12.9" with lng "77.6" gives coords "12.9,77.6".
        final Details details = (Details) getItem(position);
        final String id = String.valueOf(details.getIndex());
        final String address = details.getAddress();
        final String coords = details.getLat() + "," + details.getLng();
        // The switch acts only for the option icon's id, which is the only view the holder wires
        // to this method.
        switch (v.getId()) {
            case R.id.iv_option:
                final PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.inflate(R.menu.options_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Menu ids map to actions: menu1 deletes, menu2 edits remarks, menu3
                        // shares the address, menu4 navigates.
                        switch (item.getItemId()) {
                            case R.id.menu1:
                                confirmDelete(id);
                                break;
                            case R.id.menu2:
                                showRemarksDialog(id, details.getRemarks());
                                break;
                            case R.id.menu3:
                                shareAddress(address);
                                break;
                            case R.id.menu4:
                                navigateTo(coords);
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
        }
    }

    // Opens Google Maps directions from the last stored position to the given coordinates.
    private void navigateTo(String coords) {
        // Needs both "lat" and "lng" strings in the private "myPreference" preferences; if either
        // is missing, a toast is shown instead.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
            String strLat = sharedPreferences.getString("lat", null);
            String strLng = sharedPreferences.getString("lng", null);

            if (strLat != null && strLng != null) {
                String currentPosition = strLat + "," + strLng;
                // Start and destination are each "lat,lng", e.g. saddr=10.0,20.0&daddr=12.9,77.6.
                String directionRequest = "http://maps.google.com/maps?saddr=" + currentPosition + "&daddr=" + coords;
                Log.d("Navigate", directionRequest);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(directionRequest));
                // Setting the class sends the intent only to the Maps app's activity; if that
                // activity is absent, startActivity throws and the catch below prints it.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(intent);
            } else {
                ReviewUtils.showToast(context, "Current position not getting");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is the row's id as a string and rem its current remarks, which prefill the input.
     * mContext must be an Activity for the inflater cast.
     */
    private void showRemarksDialog(String id, String rem) {
        AlertDialog.Builder editDialog = new AlertDialog.Builder(
                mContext);
        LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_update_remarks, null);
        editDialog.setView(view);

        final TextView updateButton = (TextView) view.findViewById(R.id.tv_update);
        final EditText remInput = (EditText) view.findViewById(R.id.et_remarks);
        remInput.setText(rem);

        // The dialog is created before the listener is attached so that the listener can close it.
        final AlertDialog dialog = editDialog.create();
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input shows an error on the field and keeps the dialog open. Any non-empty
                // text closes the dialog, updates the info row with this id and refreshes the
                // list, which requires the context to be a LocationListActivity.
                if (TextUtils.isEmpty(remInput.getText().toString())) {
                    remInput.setError("Cannot be blank");
                } else {
                    dialog.cancel();
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    databaseHelper.updateRemarks(id, remInput.getText().toString());
                    ((LocationListActivity) context).refreshList();
                }
            }
        });
        dialog.show();
    }

    private void shareAddress(String address) {
        ContactUtils.shareText(context, address);
    }

    /**
     * Asks before deleting. The dialog is not cancelable, so it closes only through Yes or No. Yes
     * removes the info row with this id and refreshes the list through LocationListActivity.
     */
    private void confirmDelete(final String id) {
        try {
            AlertDialog.Builder editDialog = new AlertDialog.Builder(
                    context);
            editDialog.setMessage("Are you sure to delete?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DatabaseHelper databaseHelper = new DatabaseHelper(context);
                            databaseHelper.deleteLocation(id);
                            ((LocationListActivity) context).refreshList();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            editDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
