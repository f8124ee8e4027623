/*
 * Robolectric tests that drive BatteryChargerFast through the StartApp helpers, tapping views and
 * idling the main looper before each check. Each test starts from a phone with every service on,
 * at brightness 200 and timeout 120000. It then compares the device state, read through
 * DeviceSettings or the system settings, with the fast mode values of 60 and 60000 or with that
 * baseline. It also checks the views and the latest toast or dialog. Battery changes are sent as
 * sticky broadcasts while the activity runs, and the activity must react to them as well as to
 * taps.
 */
package global.smartyapps.fast.battery.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The battery reading, fast charging mode, the setting toggles and their resync. */
@RunWith(RobolectricTestRunner.class)
public class FastChargingTest {

	private Application app;
	/**
	 * Reads the same settings the activity changes, so assertions see the effect of a tap without
	 * going through the activity.
	 */
	private DeviceSettings device;

	/**
	 * Runs before every test, so each test begins with Wi-Fi, Bluetooth, auto-sync and GPS on,
	 * brightness 200 and timeout 120000, whatever the previous test left behind.
	 */
	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		device = new DeviceSettings(app);
		StartApp.phoneWithServicesOn(app);
	}

	private String text(BatteryChargerFast activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Idling after the click lets work the click posted, such as toasts or delayed view updates,
	 * finish before the caller asserts.
	 */
	private void tap(BatteryChargerFast activity, int id) {
		activity.findViewById(id).performClick();
		StartApp.idle();
	}

	/**
	 * Compares by the resource the drawable was inflated from, because the drawable objects
	 * themselves cannot be matched against R.drawable ids.
	 */
	private int image(BatteryChargerFast activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.imageViewBattery)).getDrawable()).getCreatedFromResId();
	}

	private int brightness() throws Exception {
		// Reads the raw system value rather than going through DeviceSettings, and throws
		// SettingNotFoundException if the setting was never written.
		return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
	}

	@Test
	public void readingFollowsTheBatteryAndUnpluggingStopsTheMode() {
		BatteryChargerFast activity = StartApp.launch("42:charging").get();
		assertEquals(R.drawable.battery_charging, image(activity));
		tap(activity, R.id.btn_charging_fast);
		assertEquals("STOP", text(activity, R.id.textView4));

		// The sticky broadcast replaces the one sent at launch, and the idle delivers it to the
		// running activity's receiver.
		app.sendStickyBroadcast(StartApp.battery("30:discharging"));
		StartApp.idle();
		assertEquals("30%", text(activity, R.id.battery_percentage));
		// The ring's progress equals the level because battery() always sends a scale of 100, so
		// level 30 gives 30f.
		assertEquals(30f, ((CircleProgressBar) activity.findViewById(R.id.donut_progress)).getProgress(), 0f);
		assertEquals(R.drawable.battery, image(activity));
		assertEquals("Battery Not Charging! Please Plugin Charger.", ShadowToast.getTextOfLatestToast());
		assertEquals("START", text(activity, R.id.textView4));
		assertFalse(((ToggleButton) activity.findViewById(R.id.btn_charging_fast)).isChecked());
		assertTrue(device.isWifiEnabled());

		app.sendStickyBroadcast(StartApp.battery("100:full"));
		StartApp.idle();
		assertEquals("100%", text(activity, R.id.battery_percentage));
		assertEquals("Battery Fully Charged! Please Pull Out Charger.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fastChargingSwitchesServicesOffAndBackOn() throws Exception {
		BatteryChargerFast activity = StartApp.launch("42:charging").get();
		tap(activity, R.id.btn_charging_fast);
		assertFalse(device.isWifiEnabled());
		assertFalse(device.isBluetoothEnabled());
		assertFalse(device.isAutoSyncEnabled());
		assertEquals(60, brightness());
		assertEquals(60000, device.getScreenTimeout());
		assertEquals("STOP", text(activity, R.id.textView4));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.custom_animation).getVisibility());
		assertEquals("Fast Charging Mode Started!", ShadowToast.getTextOfLatestToast());
		// GPS is not switched directly; starting the mode instead leaves an AlertDialog asking
		// about it, found as the latest dialog.
		AlertDialog gpsDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to stop GPS services", shadowOf(gpsDialog).getMessage().toString());

		gpsDialog.dismiss();
		tap(activity, R.id.btn_charging_fast);
		assertTrue(device.isWifiEnabled());
		assertTrue(device.isBluetoothEnabled());
		assertTrue(device.isAutoSyncEnabled());
		assertEquals(200, brightness());
		assertEquals(120000, device.getScreenTimeout());
		assertEquals("START", text(activity, R.id.textView4));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.custom_animation).getVisibility());
		assertEquals("Fast Charging Mode Stopped!", ShadowToast.getTextOfLatestToast());
		// The window attribute takes the restored setting on a 0 to 1 scale, so brightness 200
		// becomes 200 / 255, about 0.784, within 0.001.
		assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

		// A service the user switches off after the mode stays off when the charger is pulled.
		tap(activity, R.id.tbBluetooth);
		app.sendStickyBroadcast(StartApp.battery("42:discharging"));
		StartApp.idle();
		assertFalse(device.isBluetoothEnabled());
	}

	@Test
	public void recreatingTheScreenInFastChargingKeepsTheUsersTimeout() {
		ActivityController<BatteryChargerFast> controller = StartApp.launch("42:charging");
		tap(controller.get(), R.id.btn_charging_fast);
		// The latest dialog here is the GPS prompt that starting the mode left open.
		ShadowAlertDialog.getLatestDialog().dismiss();
		controller.recreate();
		StartApp.idle();
		tap(controller.get(), R.id.btn_charging_fast);
		assertEquals("Fast Charging Mode Stopped!", ShadowToast.getTextOfLatestToast());
		assertEquals(120000, device.getScreenTimeout());
	}

	@Test
	public void fastChargingIsRefusedUnlessCharging() throws Exception {
		String[][] refusals = {
			{"42:discharging", "Battery Not Charging! Please Plugin Charger."},
			{"100:full", "Battery Fully Charged! Please Pull Out Charger."},
		};
		for (String[] refusal : refusals) {
			BatteryChargerFast activity = StartApp.launch(refusal[0]).get();
			boolean wifi = device.isWifiEnabled();
			int brightness = brightness();
			tap(activity, R.id.btn_charging_fast);
			assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
			assertFalse(((ToggleButton) activity.findViewById(R.id.btn_charging_fast)).isChecked());
			assertEquals("START", text(activity, R.id.textView4));
			assertEquals(wifi, device.isWifiEnabled());
			assertEquals(brightness, brightness());
		}
	}

	@Test
	public void eachToggleSwitchesItsOwnSetting() throws Exception {
		BatteryChargerFast activity = StartApp.launch("42:charging").get();
		tap(activity, R.id.tbWireless);
		assertFalse(device.isWifiEnabled());
		tap(activity, R.id.tbWireless);
		assertTrue(device.isWifiEnabled());
		tap(activity, R.id.tbBluetooth);
		assertFalse(device.isBluetoothEnabled());
		tap(activity, R.id.tbBluetooth);
		assertTrue(device.isBluetoothEnabled());
		tap(activity, R.id.tbAutoSync);
		assertFalse(device.isAutoSyncEnabled());
		tap(activity, R.id.tbAutoSync);
		assertTrue(device.isAutoSyncEnabled());
		tap(activity, R.id.tbScreenBrightness);
		assertEquals(60, brightness());
		tap(activity, R.id.tbScreenBrightness);
		assertEquals(200, brightness());
		tap(activity, R.id.tbScreenTimeout);
		assertEquals(60000, device.getScreenTimeout());
		tap(activity, R.id.tbScreenTimeout);
		assertEquals(120000, device.getScreenTimeout());

		// Clears any activities queued earlier, so each following read sees only the intent
		// started by the preceding tap.
		shadowOf(app).clearNextStartedActivities();
		tap(activity, R.id.tbGPS);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		tap(activity, R.id.tbMobileData);
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// The null read shows the two taps started exactly two activities, one each.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void togglesFollowTheDeviceOnResume() {
		ContentResolver resolver = app.getContentResolver();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		BluetoothAdapter.getDefaultAdapter().disable();
		ContentResolver.setMasterSyncAutomatically(false);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		ActivityController<BatteryChargerFast> controller = StartApp.launch("42:charging");
		int[] toggles = {R.id.tbWireless, R.id.tbBluetooth, R.id.tbAutoSync, R.id.tbGPS,
				R.id.tbScreenBrightness, R.id.tbScreenTimeout};
		for (int id : toggles) {
			assertFalse(((ToggleButton) controller.get().findViewById(id)).isChecked());
		}

		controller.pause();
		StartApp.phoneWithServicesOn(app);
		controller.resume();
		for (int id : toggles) {
			assertTrue(((ToggleButton) controller.get().findViewById(id)).isChecked());
		}
	}
}
