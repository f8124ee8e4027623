package global.smartyapps.fast.battery.charger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A class to store data of rating reminders.
 */
public class RatingReminder {
	/**
	 * Preferences file named after the app name string.
	 */
	SharedPreferences preferences;
	Context context;
	/**
	 * Missing means ask again.
	 */
	private final String askAgainKey 		= "ask_again";
	private String logTag 					= "SharedPreference";
	
    private String renewalDateKey			= "renewalDate";
    private String likenessKey				= "likeness";


	
	 /**
	 * Initialize the object
	 * @param context
	 */
	public RatingReminder(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
	}
		
	/**
	 * Returns the stored date for the key; if none is stored, it saves and returns two days from
	 * now.
	 */
	private Date loadDate(String key) {
		String dateString = preferences.getString(key, null);
		//not yet initialized.
		if(dateString == null) {
			Log.d(logTag,key + " is not found; new installation");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			//first reminder two days after installation
			calendar.add(Calendar.DATE, 2);
			Date installationDate = calendar.getTime();
			saveDate(key, installationDate);
			return installationDate;
		}
		// Dates are stored day-only as yyyy-MM-dd, so the time of day is lost.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = df.parse(dateString);
			Log.d(logTag,key + " " + date);
		} catch (ParseException e) {
			Log.d(logTag,key + " is not parseable reseting it");
			// An unparseable value is overwritten with the current date and time.
			saveDate(key,date);
		}
		return date;
	}
	
	private void saveDate(String key,Date date) {
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		editor.putString(key, df.format(date));
		// commit writes synchronously and blocks the caller.
		editor.commit();
		Log.d(logTag,key + " " + date);
	}
	/**
	 * Moves the renewal date to seven days from now.
	 */
	public void postponeRenewal() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		//postpone for a week
		calendar.add(Calendar.DATE, 7);
		Date decisionDate = calendar.getTime();
		saveDate(renewalDateKey, decisionDate);
	}
	
	/**
	 * Should the dialog bug the user ?
	 * @return true if the user wishes to be asked again
	 */
	public Boolean shouldAskAgain() {
		return preferences.getBoolean(askAgainKey, true);
	}	
	/**
	 * Disable asking again
	 */
	public void disableAskAgain() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(askAgainKey, false);
		editor.commit();
	}
	/**
	 * Mark this app liked
	 */
	public void markLiked() {		
		SharedPreferences.Editor editor = preferences.edit();
		// Only the key's presence matters to hasLiked, not the stored text.
		editor.putString(likenessKey, "Very Good");
		editor.commit();
	}
	
	/**
	 * If true user already clicked on the like link
	 * @return true if a like has been stored
	 */
	public boolean hasLiked() {		
		return preferences.contains(likenessKey);
	}	
	
    /**
     * Returns the last time we should have asked the user to rate our app
     * @return the date of the last time we should have asked
     */
    public Date getRenewalDate() {		
    	// The first call with no stored date sets it to two days from now.
    	return loadDate(renewalDateKey);
    }
}
