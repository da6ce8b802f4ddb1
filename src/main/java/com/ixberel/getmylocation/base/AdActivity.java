/*
 * Base activity that wraps every screen in a shell layout with banner slots and a content frame,
 * and runs banner, interstitial and native ads around that frame. onCreate picks the shell from
 * layoutType, which subclasses must set before calling it. setContentView and findViewById are
 * redirected to the content frame, and findViewCompat reaches the whole window. A back press runs
 * runExitFlow, which may show a review prompt or share sheet before handleBack shows a loaded
 * interstitial or leaves. Counters in a private preferences file pace interstitials, reviews and
 * recommendations, and native ads load one after another into nativeAds before being spread
 * through items.
 */
package com.ixberel.getmylocation.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.crash.CrashHandler;
import com.ixberel.getmylocation.data.UsageTracker;
import com.ixberel.getmylocation.util.ContactUtils;
import com.ixberel.getmylocation.util.ReviewUtils;
import com.ixberel.getmylocation.util.StoreLinks;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends LocationActivity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * pausedAds and resumeAdsPending pair onPause with onResume: banners pause once until a resume
	 * clears both flags, and onResume acts only after a pause has set resumeAdsPending.
	 */
	private boolean pausedAds;
	private boolean resumeAdsPending;
	private boolean adsVisible = true;
	/**
	 * Banner views of type i are kept in these fields; any other banner view found in a slot is
	 * cast and kept in topAdView or bottomAdView instead.
	 */
	private i topBanner;
	private i bottomBanner;
	private AdView topAdView;
	private AdView bottomAdView;
	private FrameLayout contentFrame;
	private InterstitialAd interstitialAd;
	/**
	 * Set after the first interstitial loads. Later loads are then never shown automatically, and
	 * loadBanners stops requesting interstitials unless fullScreenAdsEnabled is set.
	 */
	private boolean interstitialClosed;
	/**
	 * Makes the persisted interstitial counter advance once per activity instance, even if
	 * loadBanners runs again.
	 */
	private boolean adLoadRequested;
	/**
	 * Set only by onBackPressed. runExitFlow leaves the screen only when this is true, so the
	 * back(View) button alone does not exit unless back was pressed earlier.
	 */
	private boolean backPressed;
	protected boolean interstitialOnExit;
	protected boolean reviewEnabled;
	protected boolean recommendEnabled;
	protected boolean interstitialEnabled;
	protected boolean exitToHome;

	protected boolean fullScreenAdsEnabled;
	private boolean shouldShowInterstitial;
	protected int layoutType;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	/**
	 * Once true, runExitFlow skips all prompts and goes straight to handleBack.
	 */
	private boolean exitDialogShown;
	/**
	 * Thresholds for the three preference counters. A countEvery of 1 makes every instance that
	 * loads banners qualify for an exit interstitial.
	 */
	protected int reviewEvery = 2;
	protected int countEvery = 1;
	protected int recommendEvery = 3;

	/**
	 * Replaces the list, drops ads from any earlier load and starts a new native ad chain at index
	 * 0. The list receives inserted ads, so it must support add.
	 */
	public void setItems(List<?> items) {
		this.items = items; nativeAds.clear(); loadNativeAds(0);
	}

	/**
	 * Raw list: insertNativeAds adds NativeAd objects into it, so getItems returns caller items
	 * mixed with ads.
	 */
	private List items = null;

	private class InterstitialListener extends AdListener {
		private InterstitialAd ad;

		public InterstitialListener(InterstitialAd ad) {
			super();
			this.ad = ad;
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			onAdReceived();
			// Only the first load is shown automatically. In full-screen mode the ad that just
			// loaded is shown; in exit mode it is shown only when the counter picked this
			// instance. With only interstitialEnabled nothing is shown here, and the loaded ad
			// waits for handleBack.
			if (!interstitialClosed) { // show once
				if (fullScreenAdsEnabled) {
					ad.show();
				} else if (interstitialOnExit && shouldShowInterstitial) {
					if (interstitialAd != null && interstitialAd.isLoaded())
						interstitialAd.show();
				}
				interstitialClosed = true; // to prevent opening again and again
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);

			String label = "";
			if (errorCode == 0) {
				label = "Internal Error";
				// Something happened internally; for instance, an invalid response was received from the ad server.
			} else if (errorCode == 1) {
				label = "Invalid request";
				// The ad request was invalid; for instance, the ad unit ID was incorrect.
			} else if (errorCode == 2) {
				label = "Network error";
				// The ad request was unsuccessful due to network connectivity.
			} else if (errorCode == 3) {
				label = "No Fill";
			} else {
				label = "Unknown error";
			}
			label = "FS-" + label;
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
		}
	}

	private class BannerListener extends AdListener {
		private final View view;

		public BannerListener(View view) {
			super();
			this.view = view;
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			view.setVisibility(View.VISIBLE);							//show only if success
			onAdReceived();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			boolean error = false;
			if (errorCode == 0) {
				error = true;
				// Something happened internally; for instance, an invalid response was received from the ad server.
			} else if (errorCode == 1) {
				error = true;
				// The ad request was invalid; for instance, the ad unit ID was incorrect.
			} else if (errorCode == 2) {
				error = true;
				// The ad request was unsuccessful due to network connectivity.
			} else if (errorCode == 3) {
				error = true;
			}
			super.onAdFailedToLoad(errorCode);
			// Codes 0 to 3 hide the slot, while any other code leaves it visible; onBannerFailed
			// runs in every case.
			view.setVisibility(error ? View.GONE : View.VISIBLE);
			onBannerFailed();
		}
	}

	/**
	 * Stores the next counter value and returns true when it wraps to 0. With countEvery 3 the
	 * stored value goes 0→1→2→0, returning false, false, true. With countEvery 1 it stays 0 and
	 * always returns true.
	 */
	private boolean shouldShowInterstitialByCount() {
		int count = prefs.getInt("COUNT", 0);
		count = (count + 1) % countEvery == 0 ? 0 : count + 1;
		prefsEditor.putInt("COUNT", count);
		prefsEditor.commit();
		return count % countEvery == 0;
	}

	/**
	 * With recommendEvery 3 the counts run 1, 2, 3, and the third call returns true. That call
	 * stores 1 rather than 0, so afterwards the method returns true on every second call.
	 */
	private boolean shouldRecommend() {
		int count = prefs.getInt("RECOMMEND_COUNT", 0) + 1;
		int stored = count % recommendEvery == 0 ? 1 : count;
		prefsEditor.putInt("RECOMMEND_COUNT", stored);
		prefsEditor.commit();
		return count % recommendEvery == 0;
	}

	/**
	 * Returns count >= reviewEvery rather than a modulus. With reviewEvery 2 the first call stores
	 * 1 and returns false; every later call reads 1, reaches 2, stores 1 again and returns true.
	 */
	private boolean shouldAskReview() {
		int count = prefs.getInt("REVIEW_TO_ASK", 0) + 1;
		int stored = count % reviewEvery == 0 ? 1 : count;
		prefsEditor.putInt("REVIEW_TO_ASK", stored);
		prefsEditor.commit();
		return count >= reviewEvery;
	}

	/**
	 * When interstitialEnabled is set and an ad is loaded, the ad is shown and the activity still
	 * leaves through the parent back handling. Without a loaded ad, exitToHome replaces this
	 * activity with ExitActivity.
	 */
	private void handleBack() {
		if (interstitialEnabled && interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			super.onBackPressed();
		} else {
			if (exitToHome)
				openHome();
			else
				super.onBackPressed();
		}
	}

	private void openHome() {
		Intent mainIntent = new Intent(this, ExitActivity.class);
		startActivity(mainIntent);
		finish();
	}

	/**
	 * Does nothing before onCreate has found the content frame; otherwise the view replaces every
	 * existing child.
	 */
	private void showInFrame(View view) {
		if (contentFrame != null) {
			contentFrame.removeAllViews();
			contentFrame.addView(view);
			contentFrame.postInvalidate();
		}
	}

	/**
	 * Layout ids passed by subclasses are inflated into the content frame rather than the window;
	 * onCreate uses super.setContentView for the shell.
	 */
	@Override
	public void setContentView(int layoutid) {
		inflateContent(layoutid);
	}

	// Spreads the loaded native ads evenly through the item list.
	private void insertNativeAds() {
		if (!ContactUtils.isEmulator()) {
			if (nativeAds.size() > 0) {
				// Spacing is items/ads + 1, and the positions apply to the list as it grows. For
				// example, 10 items and 3 ads give spacing 4 and inserts at 0, 4 and 8.
				int spacing = items.size() / nativeAds.size() + 1;
				int index = 0;
				for (NativeAd ad : nativeAds) {
					items.add(index, ad);
					index += spacing;
				}
			}
		}
	}

	/**
	 * The first call considers at most one prompt. The && chain advances the review counter only
	 * when isAskReview() is false and reviews are enabled. The recommend branch marks the dialog
	 * as shown even when shouldRecommend returns false, so later calls go straight to handleBack.
	 */
	public void runExitFlow() {
		if (exitDialogShown) {
			if (backPressed)
				handleBack();
		} else {
			UsageTracker tracker = new UsageTracker(this);
			if (!tracker.isAskReview() && reviewEnabled && shouldAskReview() && tracker.isRatePromptDue()) {
				exitDialogShown = true;
				ReviewUtils.promptForReview(this);
			} else if (recommendEnabled) {
				exitDialogShown = true;
				if (shouldRecommend())
					recommendApp();
				else if (backPressed)
					handleBack();
			} else if (backPressed)
				handleBack();
		}
	}

	public void loadBanners(final Activity activity, final int topAd, final int bottomAd) {
		if (ContactUtils.isEmulator()) {
			return;
		}

		final String TEST_DEVICE_ID = "B3EEABB8EE11C2BE770B684D95219ECB";
		AdRequest request = new AdRequest.Builder().
				addTestDevice(TEST_DEVICE_ID).
				build();
		// The two try blocks are independent: an exception for one slot is logged, and the other
		// slot and the interstitial decision still run.
		try {
			View adView = topLayout.findViewById(topAd);
			if (adView instanceof i) {
				topBanner = (i) adView;
				topBanner.setAdListener(new BannerListener(topBanner));
				topBanner.a(request);
			} else {
				topAdView = (AdView) adView;
				topAdView.setAdListener(new BannerListener(topAdView));
				topAdView.loadAd(request);
			}
		} catch (Exception ex) {
			Log.v("Ads Error: ", ex.getMessage());
		}

		try {
			View adView = bottomLayout.findViewById(bottomAd);
			if (adView instanceof i) {
				bottomBanner = (i) adView;
				bottomBanner.setAdListener(new BannerListener(bottomBanner));
				bottomBanner.a(request);
			} else {
				bottomAdView = (AdView) adView;
				bottomAdView.setAdListener(new BannerListener(bottomAdView));
				bottomAdView.loadAd(request);
			}
		} catch (Exception ex) {
			Log.v("Ads Error: ", ex.getMessage());
		}

		if (!adLoadRequested) {
			adLoadRequested = true;
			shouldShowInterstitial = shouldShowInterstitialByCount();
		}
		// Full-screen mode always requests an interstitial. Otherwise a request is made only
		// before the first interstitial has loaded, and only if the counter picked this instance
		// for an exit ad or interstitialEnabled is set.
		if (fullScreenAdsEnabled) {
			loadInterstitial();
		} else if (!interstitialClosed && ((interstitialOnExit && shouldShowInterstitial) || interstitialEnabled)) {
			loadInterstitial();
		}

	}


	@Override
	public <T extends View> T findViewById(int viewid) {
		// Searches only inside the content frame, so shell views such as banners, toolbar or
		// drawer need findViewCompat. This must not be called before onCreate assigns
		// contentFrame.
		return contentFrame.findViewById(viewid);
	}

	/**
	 * Called when someone presses the back button. We register here that they pressed back and run
	 * the exit flow (review prompt, recommendation, interstitial) through runExitFlow().
	 */
	@Override
	public void onBackPressed() {
		backPressed = true;
		runExitFlow();
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing the flags lets a later onPause pause the banners again.
		pausedAds = false;
		resumeAdsPending = false;
	}

	/**
	 * Called when the Activity is first launched. We do some setup here to help lay things out.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses set layoutType before this runs; ContentActivity uses 84 and DrawerActivity
		// uses 35.
		if (layoutType == 35) // navigation drawer layout
			super.setContentView(R.layout.myloc_main_nav_activity);
		else if (layoutType == 84) // native ad layout
			super.setContentView(R.layout.myloc_nativead_main);
		else
			super.setContentView(R.layout.myloc_main_activity);
		// Uses super.findViewById because the override searches contentFrame, which is still null
		// at this point.
		topLayout = (LinearLayout) super.findViewById(R.id.llTop);
		bottomLayout = (LinearLayout) super.findViewById(R.id.llBottom);
		contentFrame = (FrameLayout) super.findViewById(R.id.flContent);
		// The file is named after this base class, so every subclass shares the same counters.
		prefs = this.getSharedPreferences(AdActivity.class.getCanonicalName(), Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		MobileAds.initialize(this, getString(R.string.app_id));
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.adid_interstitial));

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// The native ad shell gets no banner request.
		if (layoutType != 84) {
			loadBanners(this, -1, R.id.ad);
		}

	}

	@Override
	public void onDestroy() {
		pausedAds = false;
		resumeAdsPending = false;
		// Destroys whichever banner fields are set. Exceptions are swallowed so that
		// super.onDestroy always runs.
		try {
			if (topBanner != null)
				topBanner.destroy();
			if (topAdView != null)
				topAdView.destroy();
		} catch (Exception e) {
		}
		try {
			if (bottomBanner != null)
				bottomBanner.destroy();
			if (bottomAdView != null)
				bottomAdView.destroy();
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	public void back(View view) {
		runExitFlow();
	}

	@Override
	public void onPause() {
		// A second pause without a resume in between only forwards to the parent.
		if (pausedAds) {
			super.onPause();
		} else {
			pausedAds = true;
			resumeAdsPending = true;
			try {
				if (topBanner != null)
					topBanner.pause();
				if (topAdView != null)
					topAdView.pause();
			} catch (Exception e) {
			}

			try {
				if (bottomBanner != null)
					bottomBanner.pause();
				if (bottomAdView != null)
					bottomAdView.pause();
			} catch (Exception e) {
			}

			super.onPause();

		}
	}

	/**
	 * Skipped on emulators or when isLoaded() already reports true; otherwise a new listener is attached
	 * and a fresh interstitial is requested.
	 */
	public void loadInterstitial() {
		if (ContactUtils.isEmulator()) {
			return;
		}

		if (interstitialAd.isLoaded()) {
			return;
		}

		final String TEST_DEVICE_ID = "B3EEABB8EE11C2BE770B684D95219ECB";
		AdRequest request = new AdRequest.Builder()
				.addTestDevice(TEST_DEVICE_ID)
				.build();
		// A new listener is attached for each request, carrying the same interstitialAd instance.
		interstitialAd.setAdListener(new InterstitialListener(interstitialAd));
		// Begin loading the Interstitial
		interstitialAd.loadAd(request);
	}

	public List<?> getItems() {
		return items;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes only banners that onPause paused. Both flags are cleared so the next onPause
		// pauses them again.
		if (resumeAdsPending) {
			resumeAdsPending = false;
			pausedAds = false;
			try {
				if (topBanner != null)
					topBanner.resume();
				if (topAdView != null)
					topAdView.resume();
			} catch (Exception e) {
			}
			try {
				if (bottomBanner != null)
					bottomBanner.resume();
				if (bottomAdView != null)
					bottomAdView.resume();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hooks for subclasses: onAdReceived runs after any banner or interstitial loads, and
	 * onBannerFailed runs after a banner fails.
	 */
	protected void onAdReceived() {
	}

	protected void onBannerFailed() {
	}

	public void inflateContent(int layout) {
		View child = null;
		try {
			// If inflation fails, the method logs and returns, leaving the current content in
			// place.
			child = getLayoutInflater().inflate(layout, null, false);
		} catch (Exception e) {
			Log.d("Error: adding on middle", "Layout not find with layoutId, please check.");
			return;
		}
		showInFrame(child);
	}

	public View findViewCompat(int id) {
		// Whole-window lookup for shell views outside the content frame.
		return super.findViewById(id);
	}

	public void moreApps(View view) {
		Uri uri;
		try {
			// Failures, such as no activity being able to open the URI, are shown as a toast with
			// the exception message.
			uri = StoreLinks.getDeveloperUri(this);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			ReviewUtils.showToast(this, e.getMessage());
		}
	}

	public void removeAds(View view) {
		Uri uri;
		try {
			// Opens the URI from StoreLinks.getAppUri; failures are shown as a toast.
			uri = StoreLinks.getAppUri(this);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			ReviewUtils.showToast(this, e.getMessage());
		}
	}

	public void share(View view) {
		recommendApp();
	}

	/**
	 * Sends the subject text, a blank line and the store rate link as plain text through a chooser
	 * titled R.string.recommend. Both share and the exit flow use it.
	 */
	protected void recommendApp() {
		String msgSub = getResources().getText(R.string.share_msg_subject) + " ";
		String app_url = StoreLinks.getRateUri(this).toString();
		String msgTxt = getString(R.string.recommend);

		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.setType("text/plain");
		msg.putExtra(Intent.EXTRA_TEXT, msgSub + "\n\n" + app_url);
		startActivity(Intent.createChooser(msg, msgTxt));
	}

	// Saves the ad.
	private List<NativeAd> nativeAds = new ArrayList<NativeAd>();

	/**
	 * Requests one native ad per call and chains the next call from every success or failure
	 * callback. Indexes 0 to 4 therefore yield at most five ads, and reaching 5 spreads them into
	 * items.
	 */
	public void loadNativeAds(final int index) {

		if (index >= 5) {
			insertNativeAds();
			return;
		}

		AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.adid_native));
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd nat) {
						nativeAds.add(nat);
						loadNativeAds(index + 1);
					}

				})
				.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(NativeContentAd nat) {
						nativeAds.add(nat);
						loadNativeAds(index + 1);
					}

				});

		AdLoader adLoader = builder.withAdListener(new AdListener() {
						   @Override
						   public void onAdFailedToLoad(int errorCode) {
							   Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
									   + " load another.");
							   loadNativeAds(index + 1);
						   }
					   }).build();

		AdRequest request = new AdRequest.Builder().build();
		adLoader.loadAd(request);
	}
}
