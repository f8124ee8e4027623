/*
 * Checks two broadcast receivers. ACTION_POWER_CONNECTED must start BatteryChargerFast in a new
 * task with the boolean extra "fast" set to true. BatteryStatusReceiver must turn the extras of a
 * battery broadcast into texts and into values scaled down from the raw extras.
 */
package global.smartyapps.fast.battery.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening on charger plug-in, and the battery texts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Test
	public void pluggingInTheChargerOpensTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast goes to whichever receiver the app registers for it, and the idle lets it
		// run before the started intent is read.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		StartApp.idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BatteryChargerFast.class.getName(), started.getComponent().getClassName());
		// The mask isolates the new-task bit, so other flags on the intent do not break the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(started.getBooleanExtra("fast", false));
	}

	@Test
	public void batteryTextsAndScaledValues() {
		BatteryStatusReceiver receiver = new BatteryStatusReceiver();
		receiver.onReceive(RuntimeEnvironment.getApplication(), StartApp.battery("42:charging"));
		assertEquals("Good", receiver.healthText);
		assertEquals("Charging", receiver.statusText);
		assertEquals("Power source is an AC charger.", receiver.powerSourceText);
		assertEquals(42, receiver.info.level);
		// battery() always sends temperature 300 and voltage 4200, so the receiver divides
		// temperature by 10 (300 to 30) and voltage by 100 (4200 to 42).
		assertEquals(30, receiver.info.temperature);
		assertEquals(42, receiver.info.voltage);
	}

	@Test
	public void powerSourceFollowsThePlugAndUnknownsFallToDefaults() {
		BatteryStatusReceiver receiver = new BatteryStatusReceiver();
		Intent usb = StartApp.battery("42:charging").putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
		receiver.onReceive(RuntimeEnvironment.getApplication(), usb);
		assertEquals("Power source is a USB port.", receiver.powerSourceText);
		// putExtra changes and returns the same intent, so this is the USB intent with only the
		// plug type replaced.
		Intent wireless = usb.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS);
		receiver.onReceive(RuntimeEnvironment.getApplication(), wireless);
		assertEquals("Power source is wireless.", receiver.powerSourceText);

		// "42:unknown" gives status unknown and no plug, and health 0 is not a known health value.
		// So every text falls to its default: empty power source, "Unspecified" and "Unknown".
		Intent unknown = StartApp.battery("42:unknown").putExtra(BatteryManager.EXTRA_HEALTH, 0);
		receiver.onReceive(RuntimeEnvironment.getApplication(), unknown);
		assertEquals("", receiver.powerSourceText);
		assertEquals("Unspecified", receiver.healthText);
		assertEquals("Unknown", receiver.statusText);
	}
}
