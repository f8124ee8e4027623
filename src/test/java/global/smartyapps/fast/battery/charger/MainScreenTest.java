/*
 * Launches the main screen at 42% while charging and checks the percentage text, the ring's
 * progress and maximum, and the stroke widths and colour the rings take from their layout.
 */
package global.smartyapps.fast.battery.charger;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void mainScreenShowsTheLevelOnRingsThatReadTheirLayout() {
		BatteryChargerFast activity = StartApp.launch("42:charging").get();

		assertEquals("42%", ((TextView) activity.findViewById(R.id.battery_percentage)).getText().toString());
		CircleProgressBar ring = (CircleProgressBar) activity.findViewById(R.id.donut_progress);
		assertEquals(42f, ring.getProgress(), 0f);
		assertEquals(10f, ring.getStrokeWidth(), 0f);
		// The colour is compared as the packed int Color.parseColor yields, so the ring must hold
		// exactly that value.
		assertEquals(Color.parseColor("#29b6f6"), ring.getColor());
		assertEquals(100, ring.getMax());
		GlowEffectCircularBar glow = (GlowEffectCircularBar) activity.findViewById(R.id.custom_animation);
		assertEquals(14f, glow.getStrokeWidth(), 0f);
	}
}
