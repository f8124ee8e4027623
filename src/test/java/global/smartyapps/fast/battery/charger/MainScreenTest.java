package global.smartyapps.fast.battery.charger;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void mainScreenShowsTheLevelOnRingsThatReadTheirLayout() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(StartApp.battery("42:charging"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		BatteryChargerFast activity = Robolectric.buildActivity(BatteryChargerFast.class, launch).setup().get();
		StartApp.idle();

		assertEquals("42%", ((TextView) activity.findViewById(R.id.battery_percentage)).getText().toString());
		CircleProgressBar ring = (CircleProgressBar) activity.findViewById(R.id.donut_progress);
		assertEquals(42f, ring.getProgress(), 0f);
		assertEquals(10f, ring.getStrokeWidth(), 0f);
		assertEquals(Color.parseColor("#29b6f6"), ring.getColor());
		assertEquals(100, ring.getMax());
		GlowEffectCircularBar glow = (GlowEffectCircularBar) activity.findViewById(R.id.custom_animation);
		assertEquals(14f, glow.getStrokeWidth(), 0f);
	}
}
