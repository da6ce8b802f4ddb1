/*
 * Loads the contacts from DatabaseHelper once in onCreate and keeps that list, which the
 * ContactAdapter also shows, so a click's position indexes both. Each click writes the toggled
 * flag to the table first and then rewrites the whole set of selected contacts into the
 * "myPreference" shared preferences.
 */
package com.ixberel.getmylocation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.ixberel.getmylocation.adapter.ContactAdapter;
import com.ixberel.getmylocation.base.ContentActivity;
import com.ixberel.getmylocation.data.Contact;
import com.ixberel.getmylocation.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the synced contacts; a tap selects or unselects the one that the periodic update texts.
 */
public class ContactListActivity extends ContentActivity {
	private ArrayList<Contact> contacts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contacts = new DatabaseHelper(this).getAllContacts();
		if (contacts.isEmpty())
			showNoData();
		else
			showDetail(new ContactAdapter(this, contacts));
	}

	/**
	 * Toggles the contact in its row and the table, then stores the selected ones as the JSON list
	 * "array_list" that ContactUtils.loadSavedContacts reads.
	 */
	public void onContactClick(View view, int position) {
		Contact contact = contacts.get(position);
		contact.setSelected(!contact.isSelected());
		new DatabaseHelper(this).updateContact(contact);
		((CheckBox) view.findViewById(R.id.cb_selected)).setChecked(contact.isSelected());

		// The selection is rebuilt from the in-memory list on every click, so the stored JSON
		// replaces the earlier value instead of adding to it; with nothing selected it becomes
		// "[]".
		ArrayList<Contact> selected = new ArrayList<Contact>();
		for (Contact c : contacts)
			if (c.isSelected())
				selected.add(c);
		getSharedPreferences("myPreference", Context.MODE_PRIVATE).edit()
				.putString("array_list", new Gson().toJson(selected))
				.commit();
	}
}
