/*
 * Saves the contact sync, the update interval and the contact list screen behind one click
 * handler. onCreate reads the saved interval from the "myPreference" store into the input field,
 * then registers this activity for the three clickable views. A sync locks the sync row and spins
 * its icon. The two views are static so ContactSyncTask can reach them without holding this
 * activity. The interval is written back as a small JSON object under "setting_obj".
 */
package com.ixberel.getmylocation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixberel.getmylocation.base.AdActivity;
import com.ixberel.getmylocation.permission.Permission;
import com.ixberel.getmylocation.util.ContactSyncTask;
import com.ixberel.getmylocation.util.ReviewUtils;

/**
 * Syncs the device's contacts, holds the periodic update's interval and leads to the contact
 * selection.
 */
public class SettingActivity extends AdActivity implements View.OnClickListener {
	/**
	 * ContactSyncTask re-enables these when a sync ends.
	 */
	public static ImageView syncIcon;
	public static LinearLayout syncLayout;

	private EditText frequencyInput;
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// "myPreference" is the same store LocationActivity writes "lat" and "lng" into;
		// MODE_PRIVATE limits it to this app.
		preferences = getSharedPreferences("myPreference", Context.MODE_PRIVATE);

		// Assigned on every create, so the static fields always point at the views of the newest
		// SettingActivity.
		syncIcon = (ImageView) findViewById(R.id.syncIcon);
		syncLayout = (LinearLayout) findViewById(R.id.syncLayout);
		frequencyInput = (EditText) findViewById(R.id.et_frequency);

		// "setting_obj" holds the interval as {"frequency": minutes}.
		String jsonStr = preferences.getString("setting_obj", null);
		// With nothing saved yet, the field keeps whatever text the layout gives it.
		if (jsonStr != null)
			frequencyInput.setText(new JsonParser().parse(jsonStr).getAsJsonObject()
					.get("frequency").getAsString());

		syncLayout.setOnClickListener(this);
		findViewById(R.id.tv_save_frequency).setOnClickListener(this);
		findViewById(R.id.tv_select_contacts).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.syncLayout: {
				// Without READ_CONTACTS granted no sync starts, and the row stays enabled for
				// another try.
				if (checkPermissions(Permission.READ_CONTACTS)) {
					// Disabling the row stops a second tap from starting another sync while this
					// one runs.
					syncLayout.setEnabled(false);
					// The pivot is 0.5 of the icon's own width and height, so it spins about its
					// centre. It makes one full turn every 1000 ms and repeats until the animation
					// is cleared.
					RotateAnimation rotate = new RotateAnimation(0, 360,
							Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(1000);
					rotate.setRepeatCount(Animation.INFINITE);
					syncIcon.startAnimation(rotate);
					new ContactSyncTask(this).execute();
				}
				break;
			}
			case R.id.tv_save_frequency: {
				String frequency = frequencyInput.getText().toString();
				if (TextUtils.isEmpty(frequency)) {
					frequencyInput.setError("Cannot be blank");
				} else {
					JsonObject settings = new JsonObject();
					// Stored as a JSON number. For example, input "15" saves {"frequency":15}, and
					// onCreate reads it back with getAsString as "15".
					settings.addProperty("frequency", Integer.valueOf(frequency));
					// commit writes synchronously, so the value is stored before the toast says it
					// is.
					preferences.edit().putString("setting_obj", settings.toString()).commit();
					ReviewUtils.showToast(this, "Setting saved");
				}
				break;
			}
			case R.id.tv_select_contacts: {
				startActivity(new Intent(this, ContactListActivity.class));
				break;
			}
		}
	}
}
