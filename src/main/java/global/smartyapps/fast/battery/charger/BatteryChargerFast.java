/*
 * Shows the battery level in a circular progress bar and offers toggles that switch power-hungry
 * device services on and off through DeviceSettings. A battery broadcast receiver updates the
 * level and status. Whenever it sees a non-charging or full battery, it resets the fast-charging
 * button and calls restoreServices. Pressing that button while charging calls disableServices,
 * which records in static flags each service it turned off; restoreServices turns those back on
 * and clears the flags. onCreate wires the views, reads the user's screen timeout and may show an
 * interstitial ad or a rating dialog from RatingReminder state. onResume re-registers the receiver
 * and resyncs every toggle with the current device state.
 */
package global.smartyapps.fast.battery.charger;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

public class BatteryChargerFast extends AppCompatActivity implements View.OnClickListener {

	 InterstitialAd mInterstitialAd;
	  int refreshIntervalMs = 30000;
	/**
	 * User's screen-off timeout, read in onCreate. It is written back by restoreServices and when
	 * the timeout toggle is switched on. Being static, it outlives the activity.
	 */
	private static int originalTimeoutMs = 60000;
	private CircleProgressBar progressBar;
	private GlowEffectCircularBar glowBar;
	ToggleButton autoSyncToggle, brightnessToggle, gpsToggle, wirelessToggle,
			mobileDataToggle, timeoutToggle, bluetoothToggle;
	ToggleButton chargingButton;
	DeviceSettings powerSettings;
	 RatingReminder ratePrompt;
	/**
	 * Set by the receiver for the discharging and full cases, then shown in its toast.
	 */
	public static String statusMessage = "";
	BatteryInfo batteryState;
	TextView statusText, subtitleText;
	ImageView batteryImage;
	/**
	 * Starts at 0, so the first broadcast with a nonzero level also takes the level-change branch.
	 */
	private int lastLevel;
	private String tag = "BatteryChargerFast";
	private int glowColor = Color.parseColor("#4cff03");
	/**
	 * Cleared after the first broadcast, so the count-up text animation runs only once per
	 * activity instance.
	 */
	private boolean firstUpdate = true;

	private static boolean timeoutWasOn = false, autoSyncWasOn = false,
			wirelessWasOn = false, brightnessWasChanged = false, mobileDataWasOn,
			bluetoothWasOn;


	/**
	 * Brightness read just before dimming. It stays 0 until the first dim, so switching the
	 * brightness toggle on before any dim restores nothing.
	 */
	private static float savedBrightness;

	private BatteryStatusReceiver batteryReceiver = new BatteryStatusReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The superclass fills info from the intent; the code below reads level and status
			// from it.
			super.onReceive(context, intent);
			batteryState = this.info;
			if (firstUpdate) {
				progressBar.setProgress(batteryState.level);
				progressBar.setProgressWithAnimation(batteryState.level);
				animateProgressText(0, 100, batteryState.level,
						(TextView) findViewById(R.id.battery_percentage));
				firstUpdate = false;
			}
			// Animates from the previous level to the new one, so repeated broadcasts at the same
			// level leave the bar untouched.
			if (lastLevel != batteryState.level) {
				progressBar.setProgress(batteryState.level);
				progressBar.animateProgress(lastLevel, batteryState.level);
				((TextView) findViewById(R.id.battery_percentage))
						.setText(batteryState.level + "%");
			}
			// The charging image is the default; the discharging and not-charging branch replaces
			// it with the plain battery image.
			batteryImage.setImageResource(R.drawable.battery_charging);
			if (batteryState.status == BatteryManager.BATTERY_STATUS_DISCHARGING || batteryState.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING)
			{
				statusMessage = "Battery Not Charging! Please Plugin Charger.";
				updateChargingButton(R.drawable.stop, "START");
				batteryImage.setImageResource(R.drawable.battery);
			}
			else if (batteryState.status == BatteryManager.BATTERY_STATUS_FULL)
			{
				statusMessage = "Battery Fully Charged! Please Pull Out Charger.";
				updateChargingButton(R.drawable.stop, "START");
			}
			// Runs on every broadcast while in these states. After the first call clears the
			// flags, later restoreServices calls only log.
			if (batteryState.status == BatteryManager.BATTERY_STATUS_DISCHARGING || batteryState.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING || batteryState.status == BatteryManager.BATTERY_STATUS_FULL)
			{

				Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_LONG).show();
				updateChargingButton(R.drawable.stop, "START");
				restoreServices();
			}

			lastLevel = batteryState.level;
		}
	};

	/**
	 * A status of "stop" (case-insensitive) means fast charging is active: the glow ring is filled
	 * and shown. Any other status unchecks the button and hides the ring. The white text color is
	 * set only in the active branch.
	 */
	private void updateChargingButton(int background, String status) {
		chargingButton.setBackgroundResource(background);
		statusText.setText(status);
		if ("stop".equalsIgnoreCase(status)) {
			glowBar.setColor(glowColor);
			glowBar.setProgressWithAnimation(1.0F);
			glowBar.setVisibility(View.VISIBLE);
			statusText.setTextColor(Color.parseColor("#ffffff"));

		} else {
			chargingButton.setChecked(false);
			glowBar.setVisibility(View.INVISIBLE);
		}
	}

	private void requestAd() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	  }

	/**
	 * setIntValues replaces the start and end values, so the animation always runs 0 → 100 →
	 * finalNumber over 5000 ms with deceleration. At a level of 40 the text counts up to 100% and
	 * then back down to 40%.
	 */
	public void animateProgressText(int start, int end, final int finalNumber,
			final TextView text) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setIntValues(0, 100, finalNumber);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(5000);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object currentValue = animation.getAnimatedValue();
				text.setText(currentValue.toString() + "%");
			}
		});
		animator.start();
	}

	
	/**
	 * Each *WasOn flag records that a service was on before it was turned off, so restoreServices
	 * turns back on only those services, then clears them. The flags are static, so they outlive
	 * this activity instance.
	 */
	public void disableServices() {
		if (bluetoothToggle.isChecked()) {
			bluetoothWasOn = true;
			bluetoothToggle.setChecked(false);
			powerSettings.disableBluetooth();
		}
		// GPS sets no flag and the toggle is left checked, so restoreServices never turns GPS back
		// on. If disableGps does not take effect, a dialog offers to open the location settings.
		if (gpsToggle.isChecked()) {
			powerSettings.disableGps();
			if(powerSettings.isGpsEnabled()){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("Do you want to stop GPS services")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									Intent myIntent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(myIntent);
									gpsToggle.setChecked(false);
									powerSettings.openLocationSettings();
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int arg) {
							d.cancel();
						}
					});

			alert.create().show();
			}
		}
		if (brightnessToggle.isChecked()) {
			brightnessWasChanged = true;
			// Read before dimming so restoreServices can put the old value back.
			savedBrightness = powerSettings.getScreenBrightness();
			brightnessToggle.setChecked(false);
			powerSettings.dimScreen(BatteryChargerFast.this);
		}
		if (wirelessToggle.isChecked()) {
			wirelessWasOn = true;
			wirelessToggle.setChecked(false);
			powerSettings.disableWifi();
		}
		if (timeoutToggle.isChecked()) {
			timeoutWasOn = true;
			timeoutToggle.setChecked(false);
			// restoreServices later undoes this by writing originalTimeoutMs back.
			powerSettings.setScreenTimeoutIndex(2);
		}
		if (autoSyncToggle.isChecked()) {
			autoSyncWasOn = true;
			autoSyncToggle.setChecked(false);
			powerSettings.disableAutoSync();
		}
	}
	
	public void restoreServices() {
		Log.d(tag, "Activating services again");
		if (bluetoothWasOn) {
			Log.d(tag, "BlueTooth enabled again");
			bluetoothToggle.setChecked(true);
			powerSettings.enableBluetooth();
		}
		if (mobileDataWasOn) {
			mobileDataToggle.setChecked(true);
			powerSettings.enableMobileData();
		}
		// Brightness is restored only when the saved value was above 50. A screen that was at 50
		// or below before dimming stays dimmed, and its toggle stays off.
		if (brightnessWasChanged && savedBrightness > 50) {
			brightnessToggle.setChecked(true);
			powerSettings.setScreenBrightness(BatteryChargerFast.this,
					savedBrightness);
		}
		if (wirelessWasOn) {
			wirelessToggle.setChecked(true);
			powerSettings.enableWifi();
		}
		if (timeoutWasOn) {
			timeoutToggle.setChecked(true);
			powerSettings.setScreenTimeout(originalTimeoutMs);
		}
		if (autoSyncWasOn) {
			autoSyncToggle.setChecked(true);
			powerSettings.enableAutoSync();
		}
		// Clearing the flags after restoring makes a second call, such as one from the receiver, a
		// no-op.
		timeoutWasOn = autoSyncWasOn = wirelessWasOn = brightnessWasChanged = mobileDataWasOn =
				bluetoothWasOn = false;
	}

	@Override
	public void onClick(View v) {
		// Any exception from a handler is logged and swallowed, so a failed settings call leaves
		// the toggle in whatever state the click set.
		try {
			switch (v.getId()) {
			case R.id.tbAutoSync:
				if(autoSyncToggle.isChecked()){
					powerSettings.enableAutoSync();
	
				}
				else{
					powerSettings.disableAutoSync();
					
				}
				break;
			case R.id.tbBluetooth:
				if(bluetoothToggle.isChecked()){
					powerSettings.enableBluetooth();
				}
				else{
					powerSettings.disableBluetooth();
				}
				break;
			case R.id.tbGPS:
				if(gpsToggle.isChecked()){
					powerSettings.enableGps();
					// If the device still reports GPS off after enableGps, the user is sent to the
					// location settings to finish the change; the off branch mirrors this.
					if(!powerSettings.isGpsEnabled()){
						powerSettings.openLocationSettings();
						}
					
				}else{
					powerSettings.disableGps();
					if(powerSettings.isGpsEnabled()){
						powerSettings.openLocationSettings();
						}
				}
				break;
			case R.id.tbMobileData:
				if(mobileDataToggle.isChecked()){
					powerSettings.enableMobileData();
					// If the connection state did not follow the request, the data roaming
					// settings screen is opened instead. A failure to start it is ignored.
					if(!powerSettings.isNetworkConnected()){
						Intent myIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
						try {
						      startActivity(myIntent);
						} catch (Exception e) {
						}
					}
				}else{
					powerSettings.disableMobileData();
					if(powerSettings.isNetworkConnected()){
						Intent myIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
						try {
						      startActivity(myIntent);
						} catch (Exception e) {
						}
					}
				}
				break;
			case R.id.tbScreenBrightness:

				if(brightnessToggle.isChecked()){
					// Same above-50 rule as restoreServices; turning the toggle off saves the
					// current value before dimming.
					if (savedBrightness > 50) {
						powerSettings.setScreenBrightness(BatteryChargerFast.this,savedBrightness);
					}
				}
				else{
					savedBrightness = powerSettings.getScreenBrightness();
					powerSettings.dimScreen(BatteryChargerFast.this);
				}
				break;
			case R.id.tbWireless:
				if(wirelessToggle.isChecked()){
					powerSettings.enableWifi();
				}
				else{
					powerSettings.disableWifi();
				}
				break;
			case R.id.tbScreenTimeout:
				if(timeoutToggle.isChecked()){
				powerSettings.setScreenTimeout(originalTimeoutMs);
				}
				else{
					powerSettings.setScreenTimeoutIndex(2);
				}
				break;
			case R.id.btn_charging_fast:
				int status;
				Toast t;
				// isChecked already reflects the state after this click, so true means the user is
				// starting fast charging.
				if (chargingButton.isChecked()) {
					status = batteryState.status;
					switch (status) {

					// DISCHARGING, NOT_CHARGING and any unlisted status share this branch and
					// return without toasting later. Only CHARGING falls through to t.show(), so t
					// is always assigned when that line runs.
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					default:

						Toast.makeText(getApplicationContext(),
								"Battery Not Charging! Please Plugin Charger.",
								Toast.LENGTH_LONG).show();
						chargingButton.setChecked(false);
						updateChargingButton(R.drawable.stop, "START");
						return;
					case BatteryManager.BATTERY_STATUS_UNKNOWN:

						updateChargingButton(R.drawable.stop, "START");
						Toast.makeText(getApplicationContext(),
								"Battery Not Charging! Please Plugin Charger.",
								Toast.LENGTH_LONG).show();
						chargingButton.setChecked(false);
						updateChargingButton(R.drawable.stop, "START");
						return;
					case BatteryManager.BATTERY_STATUS_FULL:
						Toast.makeText(getApplicationContext(),
								"Battery Fully Charged! Please Pull Out Charger.",
								Toast.LENGTH_LONG).show();
						chargingButton.setChecked(false);
						updateChargingButton(R.drawable.stop, "START");
						return;
					case BatteryManager.BATTERY_STATUS_CHARGING:
						// Services are turned off before the button shows STOP, so the flags are
						// set by the time any broadcast calls restoreServices.
						disableServices();
						updateChargingButton(R.drawable.start, "STOP");
						t = Toast.makeText(getApplicationContext(),
								"Fast Charging Mode Started!",
								Toast.LENGTH_LONG);
						break;
					}
				} else {
					// Stopping by hand restores the recorded services and clears their flags.
					restoreServices();
					updateChargingButton(R.drawable.stop, "START");
					t = Toast.makeText(getApplicationContext(),
							"Fast Charging Mode Stopped!", Toast.LENGTH_LONG);

				}
				t.show();
				break;
			}
		} catch (Exception e) {
			Log.e(tag, "Exception on click " + e.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advanced_layout);
		try {
			 System.gc();
		} catch (Exception e) {
		}
		batteryImage = (ImageView) findViewById(R.id.imageViewBattery);
		// 3000 ms is used only when the system has no screen-off timeout value. While fast charging
		// holds the shorter timeout, the user's timeout read before it stays.
		if (!timeoutWasOn)
			originalTimeoutMs = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 3000);
		progressBar = (CircleProgressBar) findViewById(R.id.donut_progress);
		glowBar = (GlowEffectCircularBar) findViewById(R.id.custom_animation);
		glowBar.setColor(glowColor);
		powerSettings = new DeviceSettings(this.getApplicationContext());
		chargingButton = (ToggleButton) findViewById(R.id.btn_charging_fast);
		chargingButton.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.textView4);
		subtitleText = (TextView) findViewById(R.id.textView5);
		autoSyncToggle = (ToggleButton) findViewById(R.id.tbAutoSync);
		autoSyncToggle.setOnClickListener(this);
		brightnessToggle = (ToggleButton) findViewById(R.id.tbScreenBrightness);
		brightnessToggle.setOnClickListener(this);
		gpsToggle = (ToggleButton) findViewById(R.id.tbGPS);
		gpsToggle.setOnClickListener(this);
		bluetoothToggle = (ToggleButton) findViewById(R.id.tbBluetooth);
		bluetoothToggle.setOnClickListener(this);
		wirelessToggle = (ToggleButton) findViewById(R.id.tbWireless);
		wirelessToggle.setOnClickListener(this);
		mobileDataToggle = (ToggleButton) findViewById(R.id.tbMobileData);
		mobileDataToggle.setOnClickListener(this);
		timeoutToggle = (ToggleButton) findViewById(R.id.tbScreenTimeout);
		timeoutToggle.setOnClickListener(this);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
		// soon after registering. Until then batteryState is null, and the charging button's click
		// falls into the logged exception.
		this.registerReceiver(this.batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		ratePrompt = new RatingReminder(this.getApplicationContext());
		Date today = new Date();
		Date displayDate = ratePrompt.getRenewalDate();
		// Only when hasLiked is set, an interstitial ad is created whose listener shows it as soon
		// as it loads.
		if (ratePrompt.hasLiked()) {
	    	
	    	mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		    mInterstitialAd.setAdListener(new AdListener() {
				  @Override
				  public void onAdLoaded() {
					  
				   mInterstitialAd.show();
				   }
				  
				 });
		    requestAd();
	    }
	    
	    
		// The rating dialog appears only after the renewal date has passed, while asking is still
		// allowed, and with Wi-Fi or a network available.
		if (today.after(displayDate) && ratePrompt.shouldAskAgain()
				&& (powerSettings.isWifiEnabled() || powerSettings.isNetworkConnected())) {
			final String packageName = this.getPackageName();
			Log.d(tag, "PackageName " + packageName);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("How Well Am I Doing ?")
					.setCancelable(false)
					.setNegativeButton("Bad",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// A "Bad" answer stops all further prompts.
									ratePrompt.markLiked();
									ratePrompt.disableAskAgain();
								}

							})
					.setPositiveButton("Good",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									AlertDialog.Builder alert = new AlertDialog.Builder(
											BatteryChargerFast.this);

									alert.setMessage(
											"Thanks, Kindly Rate 5 Stars & Review on Google Play")
											.setCancelable(false)
											.setPositiveButton(
													"Continue",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int id) {
															// Tracks whether a store page actually opened. The
															// market: URI is tried first, then the web page.
															boolean launched = false;
															Intent intent = new Intent(
																	Intent.ACTION_VIEW);
															try {
																intent.setData(Uri
																		.parse("market://details?id="
																				+ packageName));
																startActivity(intent);
																launched = true;
															} catch (android.content.ActivityNotFoundException anfe) {
																ratePrompt
																		.markLiked();
															}

															// no store app: fall back to the web page
															if (!launched) {
																intent.setData(Uri
																		.parse("https://play.google.com/store/apps/details?id="
																				+ packageName));
																try {
																	startActivity(intent);
																	launched = true;
																} catch (android.content.ActivityNotFoundException anfe) {
																	ratePrompt
																			.markLiked();
																}
															}
															// Asking is disabled only once a page has opened. If
															// both attempts fail, the code only calls markLiked,
															// so the prompt can come back.
															if (launched) {
																ratePrompt
																		.disableAskAgain();
																ratePrompt
																		.markLiked();
															}
														}

													})
											.setNegativeButton("Later",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int id) {
															// "Later" moves the renewal date forward, which
															// delays the next prompt.
															ratePrompt
																	.markLiked();
															ratePrompt
																	.postponeRenewal();
														}
													});
									alert.create().show();

								}
							});
			alert.create().show();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			System.gc();
		} catch (Exception e) {
		}
		try {
			// Wrapped in a try because unregistering a receiver that is not registered throws; the
			// exception is only logged.
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			Log.d(tag, "Receiver was already unregistered");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			System.gc();
		} catch (Exception e) {
		}
		try {
			// Re-registers after onPause so updates resume. The catch covers registration
			// failures.
			registerReceiver(batteryReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		} catch (Exception e) {
			Log.d(tag, "battery info already registered");
		}

		// Each toggle is set from the device's current state, so changes made outside the app show
		// up here.
		boolean checked = powerSettings.isWifiEnabled();
		if (checked)
			Log.d(tag, "You can save battery by switching off Wireless");
		wirelessToggle.setChecked(checked);

		checked = powerSettings.isAutoSyncEnabled();
		if (checked)
			Log.d(tag, "Master Auto sync is enabled ");
		autoSyncToggle.setChecked(checked);

		float brightness = powerSettings.getScreenBrightness();

		// Only checks the brightness toggle when brightness is above 100; it never unchecks it
		// here.
		if (brightness > 100) {
			brightnessToggle.setChecked(true);
			Log.d(tag, "You can save battery by reducing brightness "
					+ brightness);
		}

		checked = powerSettings.isNetworkConnected();
		if (checked)
			Log.d(tag, "You can save battery by switching off Mobile Data");
		mobileDataToggle.setChecked(checked);

		checked = powerSettings.isBluetoothEnabled();
		if (checked)
			Log.d(tag, "You can save battery by switching off Bluetooth");

		bluetoothToggle.setChecked(checked);

		long screenTimeoutMs = powerSettings.getScreenTimeout();
		Log.d(tag, "You can save battery by reducing timeout " + screenTimeoutMs);
		// The timeout toggle is checked when the timeout is above 15000 ms and is never unchecked
		// here.
		if (screenTimeoutMs > 15000) {
			timeoutToggle.setChecked(true);
			Log.d(tag, "You can save battery by reducing timeout "
					+ screenTimeoutMs);
		}

		// GPS is the last toggle synced; it mirrors isGpsEnabled directly.
		checked = powerSettings.isGpsEnabled();
		if (checked) {
			Log.d(tag, "You can save battery by switching off GPS");
		} else {

			Log.d(tag, "GPS is switched off");
		}
		gpsToggle.setChecked(checked);

	}

}
