/*
 * Tests of RatingReminder and the rating prompt the activity shows on launch, working through the
 * preferences file named after the app. That file holds "renewalDate" as yyyy-MM-dd text and the
 * "ask_again" flag. prompt() stores a past date so that a launch shows the prompt, and tap()
 * follows each button to the dialog that shows next. The results are read back from the reminder,
 * the stored date and the intents the app started. A shown interstitial is detected by a log line
 * under the tag "InterstitialAd" that carries the ad unit id.
 */
package global.smartyapps.fast.battery.charger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The rating prompt and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

	/**
	 * The store URI and the web page for this package, matched against the data of the intent that
	 * opens the app's listing.
	 */
	private static final String STORE = "market://details?id=global.smartyapps.fast.battery.charger";
	private static final String WEB = "https://play.google.com/store/apps/details?id=global.smartyapps.fast.battery.charger";

	private Application app;
	private SharedPreferences preferences;
	private RatingReminder reminder;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		StartApp.phoneWithServicesOn(app);
		// Mode 0 is Context.MODE_PRIVATE; the tests read "renewalDate" and "ask_again" from this
		// file.
		preferences = app.getSharedPreferences(app.getString(R.string.app_name), 0);
		reminder = new RatingReminder(app);
	}

	private static String daysAhead(int days) {
		// Builds the local date the given number of days from now, in the same format as the
		// stored date; daysAhead(0) is today.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** Launches with the renewal date passed and returns the prompt that shows. */
	private AlertDialog prompt() {
		// A fixed date in the past, so the renewal counts as due on any day the test runs.
		preferences.edit().putString("renewalDate", "2020-01-01").commit();
		StartApp.launch("42:charging");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("How Well Am I Doing ?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private AlertDialog tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		StartApp.idle();
		// Returns the latest dialog after the click, which is the follow-up dialog when the click
		// opened one, such as the thanks dialog after a good rating.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private boolean adShown() {
		// Scans every log entry under the tag and reports true if any message holds the unit id
		// text, so one showing anywhere in the test is enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			if (item.msg.contains("YOUR_AD_UNIT_ID")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void firstLaunchSetsTheRenewalTwoDaysAheadWithNoPromptAndNoAd() {
		StartApp.launch("42:charging");
		assertEquals(daysAhead(2), preferences.getString("renewalDate", null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(adShown());
	}

	@Test
	public void badStopsAsking() {
		// The negative button on the first prompt turns asking off and also records the app as
		// liked.
		tap(prompt(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(reminder.shouldAskAgain());
		assertTrue(reminder.hasLiked());
	}

	@Test
	public void goodThenContinueOpensTheStoreAndStopsAsking() {
		AlertDialog thanks = tap(prompt(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Thanks, Kindly Rate 5 Stars & Review on Google Play", shadowOf(thanks).getMessage().toString());
		shadowOf(app).clearNextStartedActivities();
		// The positive button on the thanks dialog starts a view intent for the store URI, and
		// asking stays off afterwards.
		tap(thanks, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse(STORE), shadowOf(app).getNextStartedActivity().getData());
		assertFalse(reminder.shouldAskAgain());
	}

	@Test
	public void withoutAStoreAppTheWebPageOpens() {
		// With activity checks on, startActivity fails for intents no registered app can handle.
		// Only the web page intent gets a resolver here, so the store intent fails and the web
		// page opens instead.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
		AlertDialog thanks = tap(prompt(), AlertDialog.BUTTON_POSITIVE);
		shadowOf(app).clearNextStartedActivities();
		tap(thanks, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse(WEB), shadowOf(app).getNextStartedActivity().getData());
		assertFalse(reminder.shouldAskAgain());
	}

	@Test
	public void goodThenLaterAsksAgainInAWeek() {
		// Good, then the negative button on the thanks dialog, keeps asking on and moves the due
		// date to seven days ahead.
		tap(tap(prompt(), AlertDialog.BUTTON_POSITIVE), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(reminder.shouldAskAgain());
		assertEquals(daysAhead(7), preferences.getString("renewalDate", null));
	}

	@Test
	public void noPromptWhenAskingIsOffOrOffline() {
		preferences.edit().putString("renewalDate", "2020-01-01").commit();
		// A due date with asking turned off shows no prompt.
		reminder.disableAskAgain();
		StartApp.launch("42:charging");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Asking is turned back on but every connection is removed: Wi-Fi off and no mobile
		// network info, so the prompt stays hidden for lack of a connection.
		preferences.edit().putBoolean("ask_again", true).commit();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		StartApp.launch("42:charging");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anUnparseableRenewalDateIsReplaced() {
		preferences.edit().putString("renewalDate", "soon").commit();
		// Reading a stored value that does not parse as a date replaces it with today's date,
		// daysAhead(0).
		reminder.getRenewalDate();
		assertEquals(daysAhead(0), preferences.getString("renewalDate", null));
	}

	@Test
	public void aLikedAppShowsTheInterstitialOnceLoaded() {
		reminder.markLiked();
		// With the app marked liked, the launch loads the interstitial and shows it once loaded,
		// which logs the unit id that adShown() looks for.
		StartApp.launch("42:charging");
		assertTrue(adShown());
	}
}
