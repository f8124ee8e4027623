package global.smartyapps.fast.battery.charger;

/**
 * Holds the raw and scaled values from one battery broadcast.
 */
public class BatteryInfo {

	/**
	 * Value of BatteryManager.EXTRA_HEALTH<br>
	 * It can contain any of the following constants<br>
	 * <br>BatteryManager.BATTERY_HEALTH_COLD
	 * <br>BatteryManager.BATTERY_HEALTH_DEAD
	 * <br>BatteryManager.BATTERY_HEALTH_GOOD
	 * <br>BatteryManager.BATTERY_HEALTH_OVERHEAT
	 * <br>BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE
	 * <br>BatteryManager.BATTERY_HEALTH_UNKNOWN
	 * <br>BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE
	 */
	int health;
	
	/**
	 * Value of BatteryManager.EXTRA_LEVEL<br>
	 * It contains an integer ranging from 0 to the value of scale
	 */
	int level;
	
	/**
	 * Value of BatteryManager.EXTRA_PLUGGED<br>
	 * It can contain any of the following constants<br>
	 * <br>BatteryManager.BATTERY_PLUGGED_AC
	 * <br>BatteryManager.BATTERY_PLUGGED_USB
	 * <br>BatteryManager.BATTERY_PLUGGED_WIRELESS
	 */
	int plugged;
	
	/**
	 * Value of BatteryManager.EXTRA_PRESENT<br>
	 * Indicates whether a device has a battery or not
	 */
	boolean present;
	
	/**
	 * Value of BatteryManager.EXTRA_SCALE<br>
	 * It contains the maximum battery level (usually 100).
	 */
	int scale;
	
	/**
	 * Value of BatteryManager.EXTRA_STATUS <br>
	 * It can contain any of the following constants<br>
	 * <br>BatteryManager.BATTERY_STATUS_CHARGING
	 * <br>BatteryManager.BATTERY_STATUS_DISCHARGING
	 * <br>BatteryManager.BATTERY_STATUS_FULL
	 * <br>BatteryManager.BATTERY_STATUS_NOT_CHARGING
	 * <br>BatteryManager.BATTERY_STATUS_UNKNOWN
	 */
	int status;
	
	/**
	 * Value of BatteryManager.EXTRA_TECHNOLOGY<br>
	 * It contains the present battery technology
	 */
	String technology;
	
	/**
	 * Value of BatteryManager.EXTRA_TEMPERATURE<br>
	 * This value is in 1/10ths of a degree Celsius.<br> Divide this value by 10 to get our temperature.
	 */
	int temperature;
	
	/**
	 * Value of BatteryManager.EXTRA_VOLTAGE<br>
	 * It contains the current battery's voltage on a scale represented in millivolts
	 */
	int voltage;
}
