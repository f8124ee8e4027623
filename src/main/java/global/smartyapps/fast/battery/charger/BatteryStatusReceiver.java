/*
 * Turns a battery-status broadcast into a fresh BatteryInfo snapshot plus three display strings
 * for health, power source and charge status, all kept in public fields for other code to read
 * after each onReceive. Each broadcast overwrites every field, so readers see only the latest one,
 * and the temperature and voltage in info are rescaled at the end.
 */
package global.smartyapps.fast.battery.charger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryStatusReceiver extends BroadcastReceiver{

	/**
	 * Null until the first broadcast arrives; each onReceive replaces it with a new object rather
	 * than updating the old one.
	 */
	public BatteryInfo info;
	/**
	 * These three start empty and hold only what the last broadcast mapped to; nothing is kept
	 * across broadcasts.
	 */
	public String healthText 		= "";
	public String powerSourceText 	= "";
	public String statusText 		= "";

	@Override
	public void onReceive(Context context, Intent intent) {

		info = new BatteryInfo();

		info.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
		info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		info.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		// Unlike the other fields, this reads the Bundle directly, so a missing present extra
		// reads as false.
		info.present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
		info.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
		info.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		info.technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
		info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

		String strHealth = null;
		switch(info.health) {
			case BatteryManager.BATTERY_HEALTH_COLD:
				strHealth = "Cold";
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				strHealth = "Dead";
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				strHealth = "Good";
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				strHealth = "Warning: Over Heating";
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				strHealth = "Warning: Over Voltage";
				break;
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				strHealth = "Unknown";
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			// UNSPECIFIED_FAILURE and any health code not listed above land here, so healthText is
			// never left null.
			default:
				strHealth = "Unspecified";
		}
		
		this.healthText = strHealth;

		// On battery the power source text goes back to empty, as before the first charger.
		switch(info.plugged) {
			
			case BatteryManager.BATTERY_PLUGGED_AC:
				this.powerSourceText = "Power source is an AC charger.";
				break;

			case BatteryManager.BATTERY_PLUGGED_USB:
				this.powerSourceText = "Power source is a USB port.";
				break;
			
			case BatteryManager.BATTERY_PLUGGED_WIRELESS:
				this.powerSourceText = "Power source is wireless.";
				break;

			default:
				this.powerSourceText = "";
		}
		
		// This local shadows the field of the same name; the field only changes at the assignment
		// through this after the switch.
		String statusText = null;
		
		switch(info.status) {
		
			case BatteryManager.BATTERY_STATUS_CHARGING:
				statusText = "Charging";
				break;

			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				statusText = "Discharging";
				break;

			case BatteryManager.BATTERY_STATUS_FULL:
				statusText = "Full";
				break;

			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				statusText = "Not charging";
				break;
			
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
			default:
				statusText = "Unknown";
				break;
		}
		this.statusText = statusText;
		
		//Battery Temperature, reported in tenths of a degree
		info.temperature = info.temperature/10;
	
		//Battery Voltage, scaled down from the raw reading
		info.voltage = info.voltage/100;
	}

}
