/*
 * Starts the app's BatteryChargerFast activity with the extra fast set to true whenever this
 * receiver gets a broadcast; a failure to start it is ignored.
 */
package global.smartyapps.fast.battery.charger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PowerConnectionReceiver extends BroadcastReceiver
{

	private String tag="PowerConnectionReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try 
		{
			Intent activityIntent = new Intent();
			
			activityIntent.setClassName("global.smartyapps.fast.battery.charger","global.smartyapps.fast.battery.charger.BatteryChargerFast");
			// NEW_TASK is required to start an activity from a receiver's Context.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityIntent.putExtra("fast",true);
			context.startActivity(activityIntent);
			
		} catch (Exception e) 
		{
		}
	}

}
