/*
 * Binds Contact items to rows showing name, phone number and a selection checkbox, and hands row
 * taps to the hosting contact list screen. Each holder is built from the contacts row layout, and
 * binding copies the contact's fields into its views. A click passes the adapter position to
 * ContactListActivity.onContactClick only when the adapter's context is that activity, so in any
 * other context taps do nothing.
 */
package com.ixberel.getmylocation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.getmylocation.ContactListActivity;
import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.base.BaseListAdapter;
import com.ixberel.getmylocation.data.Contact;

import java.util.List;

public class ContactAdapter extends BaseListAdapter {

    private final LayoutInflater inflater;
    private Context context;

    public ContactAdapter(Context context, List<?> data) {
        super(context, data);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType, int i) {
        View root = this.inflater.inflate(R.layout.layout_contacts, null, false);
        return new ContactViewHolder(root);
    }

    @Override
    public void onBindViewHolder(Context context, List<?> data, RecyclerView.ViewHolder vHolder, int position) {
        // Any failure while binding, such as an item that is not a Contact, is printed, and the
        // row keeps whatever it showed before.
        try {
            Contact item = (Contact) data.get(position);
            ContactViewHolder holder = (ContactViewHolder) vHolder;
            // Appending an empty string turns a null name or number into the text "null".
            holder.nameView.setText(item.getName() + "");
            holder.numberView.setText(item.getPhone() + "");
            Log.d("onBind", item.getName() + "/" + item.getPhone() + "/" + item.isSelected());

            // The checkbox is set on every bind, both ways, so a recycled row never keeps the
            // previous contact's check state.
            if (item.isSelected())
                holder.selectedBox.setChecked(true);
            else
                holder.selectedBox.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView, numberView;
        private CheckBox selectedBox;
        private RelativeLayout contactLayout;

        ContactViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            numberView = (TextView) view.findViewById(R.id.tv_number);
            selectedBox = (CheckBox) view.findViewById(R.id.cb_selected);
            contactLayout = (RelativeLayout) view.findViewById(R.id.rl_contact);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (context instanceof ContactListActivity) {
                ((ContactListActivity) context).onContactClick(v, this.getAdapterPosition());
            }
        }
    }

}
