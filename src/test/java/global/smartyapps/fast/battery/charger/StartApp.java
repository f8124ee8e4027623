/*
 * Shared helpers for the other tests, plus a runnable test that drives the app from system
 * properties. battery() builds the battery broadcast, phoneWithServicesOn() sets the baseline
 * settings, and launch() posts the broadcast before building the activity, so the reading is there
 * at creation. idle() advances the main looper six seconds after each action. start() applies each
 * step in order, then prints the views, the device state, the latest toast and dialog and every
 * started intent, and draws the screen to a PNG.
 */
package global.smartyapps.fast.battery.charger;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app in its host as a phone would, then prints its screen and writes it to
 * target/screen.png.
 *
 * mvn -B test -Dtest=StartApp -Dbattery=42:charging -Dsteps=btn_charging_fast,43:discharging
 *
 * -Dbattery=LEVEL:STATUS is the charger state at start (STATUS: charging, discharging,
 * not_charging, full or unknown). Each of -Dsteps is a view id to tap, the text of a button on the
 * dialog that is showing, or LEVEL:STATUS for a new battery broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

	/** The sticky broadcast the system sends for a battery at that level and status. */
	static Intent battery(String levelAndStatus) {
		// The text before the colon must parse as an int and a colon must be present, or parsing
		// or indexing throws.
		String[] parts = levelAndStatus.split(":");
		int status;
		switch (parts[1]) {
			case "charging": status = BatteryManager.BATTERY_STATUS_CHARGING; break;
			case "discharging": status = BatteryManager.BATTERY_STATUS_DISCHARGING; break;
			case "not_charging": status = BatteryManager.BATTERY_STATUS_NOT_CHARGING; break;
			case "full": status = BatteryManager.BATTERY_STATUS_FULL; break;
			default: status = BatteryManager.BATTERY_STATUS_UNKNOWN;
		}
		// Only charging and full count as plugged, on AC; "42:not_charging" therefore sends
		// plugged 0, like discharging.
		boolean plugged = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(parts[0]))
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
	}

	/** A phone's settings with every service that fast charging switches off turned on. */
	static void phoneWithServicesOn(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// These are the values the tests expect back after fast charging mode stops.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		BluetoothAdapter.getDefaultAdapter().enable();
		ContentResolver.setMasterSyncAutomatically(true);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Posts the battery broadcast and opens the app through its launcher intent. */
	static ActivityController<BatteryChargerFast> launch(String battery) {
		Application app = RuntimeEnvironment.getApplication();
		// Sent sticky, so the activity gets the current battery reading as soon as it registers
		// during setup.
		app.sendStickyBroadcast(battery(battery));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through creation, start and resume with the launcher intent,
		// as a tap on the home screen icon would.
		ActivityController<BatteryChargerFast> controller =
				Robolectric.buildActivity(BatteryChargerFast.class, launch).setup();
		idle();
		return controller;
	}

	static void idle() {
		// Runs every task posted on the main looper with a delay of up to six seconds; anything
		// posted for later stays queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		phoneWithServicesOn(app);
		// Without properties the run starts at 50% charging and takes no steps.
		String battery = System.getProperty("battery", "50:charging");
		BatteryChargerFast activity = launch(battery).get();
		String steps = System.getProperty("steps", "");
		// Splitting an empty string would give one empty step, so no steps is handled separately.
		for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
			System.out.println("> " + step);
			// Gives 0 when no view id has this name, as for "43:discharging" or a button's text.
			int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
			// Read before the step acts, so a button step matches the dialog that was showing when
			// the step began.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			if (step.contains(":")) {
				// Plugging the charger in also sends ACTION_POWER_CONNECTED, as on a phone.
				if (battery(battery).getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0
						&& battery(step).getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
					app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
				}
				// Kept as the previous state, so the next battery step is compared with this one;
				// for example, 42:discharging then 43:charging goes from plug 0 to AC and sends
				// the connect broadcast.
				battery = step;
				app.sendStickyBroadcast(battery(step));
			} else if (id != 0) {
				activity.findViewById(id).performClick();
			} else if (dialog != null && dialog.isShowing()) {
				// Both buttons are checked and any whose text equals the step is clicked; a step
				// matching neither does nothing.
				for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
					Button button = dialog.getButton(which);
					if (button != null && step.contentEquals(button.getText())) {
						button.performClick();
					}
				}
			}
			idle();
		}
		View root = activity.getWindow().getDecorView();
		printViews(root.findViewById(android.R.id.content));
		DeviceSettings device = new DeviceSettings(app);
		System.out.println("device: wifi=" + device.isWifiEnabled() + " bluetooth=" + device.isBluetoothEnabled()
				+ " gps=" + device.isGpsEnabled() + " autoSync=" + device.isAutoSyncEnabled()
				+ " brightness=" + device.getScreenBrightness() + " timeout=" + device.getScreenTimeout());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getMessage() + " ["
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
		}
		// Drains the queue of started activities, printing each one's intent as a URI.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			System.out.println("started: " + started.toUri(0));
		}
		// The bitmap takes the decor view's laid-out size, which follows the w360dp-h740dp
		// qualifier set on the class.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the views depth first, printing each that has an id, other than the content frame.
	 * CompoundButton is tested before TextView because it is a TextView subclass and would
	 * otherwise print its text instead of its checked state.
	 */
	private static void printViews(View view) {
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
			String line = view.getResources().getResourceEntryName(view.getId());
			if (view instanceof CompoundButton) {
				line += " checked=" + ((CompoundButton) view).isChecked();
			} else if (view instanceof TextView) {
				line += " \"" + ((TextView) view).getText() + "\"";
			} else if (view instanceof CircleProgressBar) {
				line += " progress=" + ((CircleProgressBar) view).getProgress();
			}
			// Any visibility other than VISIBLE, so INVISIBLE or GONE, is marked hidden.
			System.out.println(line + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
