/*
 * Entry activity shown while the app starts. Without OpenGL ES 2.0, onCreate stops early;
 * otherwise it sets up logging, event reporting, a home-button watcher and the ads manager, starts
 * the background animation and may fetch a content list through a Firebase callable function.
 * onResume schedules a 3-second timer unless one is already pending, and the timer then checks
 * GDPR consent. For EEA users with unknown consent it opens the consent activity with request code
 * 1; in every other case, including a failed check, it starts the launcher activity and finishes
 * this one. Home presses cancel the timer and set handler to null, so the next resume schedules a
 * new one.
 */
package com.jalbeza.lw.neons.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.AdsManager;
import com.camocode.android.ads.gdpr.GdprActivity;
import com.camocode.android.ads.gdpr.GdprHelper;
import com.camocode.android.ads.homewatcher.HomeWatcher;
import com.camocode.android.ads.homewatcher.OnHomePressedListener;
import com.camocode.android.common.tools.CMLog;
import com.camocode.android.common.tools.CMTools;
import com.camocode.android.event_grabber.EventGrabber;
import com.jalbeza.lw.neons.wallpaper.helpers.Analytics;
import com.jalbeza.lw.neons.wallpaper.helpers.Preferences;
import com.jalbeza.lw.neons.wallpaper.helpers.Tools;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity
		implements com.camocode.android.messaging.Const,
		OnHomePressedListener {

	@BindView(R.id.splashScreen)
	RelativeLayout splashScreen;

	/**
	 * Created in the constructor so checkContent can use it.
	 */
	private FirebaseFunctions mFunctions;

	private HomeWatcher homeWatcher;
	private AdsManager adsManager;
	private Handler handler;

	boolean fromNotification = false;

	public SplashActivity() {
		mFunctions = FirebaseFunctions.getInstance();
	}

	/**
	 * Calls a Firebase callable function with the package name and a fixed version tag, and turns
	 * the result into a Map; test devices call a separately named function.
	 */
	private Task<Map> checkContent() {
        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        // Dots become underscores, so "a.b.c" is sent as "a_b_c".
        data.put("packageName", getApplicationContext().getPackageName().replaceAll("\\.", "_"));
        data.put("version", "_newcm");
        CMLog.d("CloudFunctions", "Trying to run..");

        // Call the function and extract the operation from the result
        return mFunctions
                .getHttpsCallable(!CMTools.isCMTestDevice(getApplicationContext()) ? "checkContentCall" : "checkContentCallTester")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, Map>() {
                    @Override
                    public Map then(Task<HttpsCallableResult> task) throws Exception {
                        // If the call failed, getResult throws; if the data is not a HashMap, the
                        // cast throws. Either way the returned task fails and is handled in
                        // checkOnlineContent's failure branch.
                        HashMap data = (HashMap) task.getResult().getData();
                        CMLog.d("mFunctions", "Result: " + data);
                        return data;
                    }
                });
    }

	public void checkOnlineContent() {
		// The remote content_interval_hours value goes to Tools.checkTimeInterval. A fetch also
		// happens on test devices, or whenever a LAST_UPDATE value is stored.
		long hours = FirebaseRemoteConfig.getInstance().getLong("content_interval_hours");
		if(
				Tools.checkTimeInterval(hours, getApplicationContext())
				|| CMTools.isCMTestDevice(this)
				|| Preferences.getString(this, Preferences.Keys.LAST_UPDATE, null) != null
			){

			CMLog.d("mFunctions", "checking online content..");
			checkContent()
				.addOnCompleteListener(new OnCompleteListener<Map>() {
					@Override
					public void onComplete(Task<Map> task) {
						// A failure only writes a log entry, so the stored list and LAST_UPDATE
						// stay unchanged and a later qualifying start tries again.
						if (!task.isSuccessful()) {
							Exception e = task.getException();
							if (e instanceof FirebaseFunctionsException) {
								FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
								FirebaseFunctionsException.Code code = ffe.getCode();
								Object details = ffe.getDetails();
								CMLog.e("mFunctions", "mFunctions error: " + code + "; " + details, e);
							} else {
								CMLog.e("mFunctions", "mFunctions error: ", e);
							}
						} else {
							CMLog.d("mFunctions", "mFunctions OK: " + task.getResult());

							// The map is stored as pretty-printed JSON, then the check time is
							// recorded and LAST_UPDATE is cleared, so that key no longer forces a
							// fetch.
							String myJsonList = (new GsonBuilder().setPrettyPrinting()).create().toJson(task.getResult());
							Preferences.putString(getApplicationContext(), Preferences.Keys.JSON_LIST_PREFERENCE, myJsonList);
							Tools.storeCheckTime(getApplicationContext());
							Preferences.putString(SplashActivity.this, Preferences.Keys.LAST_UPDATE, null);
						}
					}
				});
		} else {
			CMLog.d("mFunctions", "No need to check online content..");
		}
	}

	private void launchGdpr() {
		// Request code 1 is the one onActivityResult looks for.
		startActivityForResult(new Intent(this, GdprActivity.class), 1);
	}

	private void launchMenu() {
		startActivity(new Intent(this, AndroidLauncher.class));
		// Finishing removes the splash screen from the back stack, so pressing back in the
		// launcher does not return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_splashscreen);
		ButterKnife.bind(this);

		// Returning here leaves adsManager and homeWatcher null.
		if(!CMTools.isGL20Available(this)){
			return;
		}
		CMLog.setLoggerEnabled(false);
		CMTools.init(this);

		Bundle bundle = getIntent().getExtras();
		Long messageId = null;
		if(bundle != null) {
            if(bundle.containsKey("sent_id")) {
                // getLong is autoboxed into messageId. When the extra is absent, messageId stays
                // null and no open event is sent.
                messageId = bundle.getLong("sent_id");
            }
            if (bundle.containsKey("notification") && "showNotification".equals(bundle.getString("notification"))) {
                Analytics.logNotification("clicked");
            }
        }
		// EventGrabber is initialised before the notification event is sent and before the premium
		// flag is set.
		EventGrabber.getInstance().init(this, BuildConfig.VERSION_NAME, CMTools.isCMTestDevice(this));
		if(messageId != null){
			EventGrabber.getInstance().sendAppEvent("notification_open", messageId);
		}

		// Listen Home button lifecycle
		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(this);
		homeWatcher.startWatch();	
		adsManager = new AdsManager(this);

		EventGrabber.getInstance().setPremiumUser(adsManager.isPremium());

		// The layout's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable  frameAnimation = (AnimationDrawable) splashScreen.getBackground();
		frameAnimation.start();

		// The fetch runs asynchronously, and the launch timer does not wait for it.
		checkOnlineContent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without OpenGL ES 2.0 onCreate built nothing, so there is nothing to resume.
		if (adsManager == null) {
			return;
		}
		adsManager.onResume(this);
		EventGrabber.getInstance().resume(this);
		// Called on every resume; the method itself skips scheduling while a handler exists.
		startFirstInterstitial();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adsManager != null) {
			adsManager.onPause(this);
		}
	}

	@Override
	public void onDestroy() {
		if (adsManager != null) {
			adsManager.onDestroy(this);
			// homeWatcher is created together with adsManager, so the adsManager check also covers
			// it.
			homeWatcher.stopWatch();
		}

		super.onDestroy();
	}

	@Override
	public void onHomePressed() {
		removeHandler();
	}

	@Override
	public void onHomeLongPressed() {
		removeHandler();
	}

	@Override
	public void onBackPressed() {
		if(handler != null) {
			// Cancels any pending launch before the default back handling finishes the activity.
			handler.removeCallbacksAndMessages(null);
		}
		super.onBackPressed();
	}		

	private void removeHandler() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Setting the field to null lets the next onResume schedule a new timer.
		handler = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {		
				// Any other result leaves the splash screen open.
				launchMenu();
			}
		}
	}

	// After a short delay, asks for GDPR consent when needed, then opens the launcher
	private void startFirstInterstitial() {
		// A non-null handler means a timer is pending or has already run, so repeated resumes do
		// not stack launches.
		if(handler == null) {
			handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					splashScreen.setBackgroundColor(Color.BLACK);
					GdprHelper.updateConsentStatus(SplashActivity.this, new GdprHelper.OnRequestConsentCallback() {
						@Override
						public void onConsentInfoUpdated(ConsentStatus consentStatus) {
							// Only EEA users with unknown consent see the consent screen.
							if (GdprHelper.isEEATeritory(SplashActivity.this) && ConsentStatus.UNKNOWN.equals(consentStatus)) {
								launchGdpr();
							} else {
								launchMenu();
							}
						}

						@Override
						public void onFailedToUpdateConsentInfo(String errorDescription) {
							launchMenu();
						}
					});
				}
			}, 3000);
		}
	}
}
