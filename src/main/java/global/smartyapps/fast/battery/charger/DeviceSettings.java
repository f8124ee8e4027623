/*
 * Reads and changes device-wide settings that affect power use: screen timeout and brightness,
 * Wi-Fi, GPS, mobile data, auto-sync and Bluetooth. Every call goes through the Context given to
 * the constructor or through a static system API, and the class keeps no other state. Nearly every
 * method swallows exceptions, so a setter that fails, for instance for lack of permission, still
 * returns normally, and getters fall back to false, -1 or 0. Several toggles try more than one
 * route, such as a broadcast followed by a second broadcast, or two reflective calls.
 */
package global.smartyapps.fast.battery.charger;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceSettings {

	private Context context;
	
	public DeviceSettings(Context context) {
		this.context = context;
	}

	/**
	 * @param screenTimeoutIndex
	 * 	0 = 15 secs
	 * 	1 = 30 secs
	 * 	2 = 60 secs
	 * 	3 = 120 secs
	 * 	4 = 10 minutes
	 * 	5 = 30 minutes
	 */
	public void setScreenTimeoutIndex(int screenTimeoutIndex) {
		
		// Stays -1 for an index outside 0 to 5, and that -1 is still written to the setting below.
		int timeoutValue = -1;
			
		switch (screenTimeoutIndex) {
	    	 case 0:
	    		 timeoutValue = 1000 * 15;
	    		 break;
	    	case 1:
	    		timeoutValue = 1000 * 30;
	    		break;
	    	case 2:
	    		timeoutValue = 1000 * 60;
	    		break;
	    	case 3:
		 		 timeoutValue = 1000 * 120;
		 		 break;
	    	case 4:
		 		 // 10 minutes is 1000 * 60 * 10 = 600000 ms; the setting takes milliseconds.
		 		 timeoutValue = 1000 * 60 * 10;
		 		 break;
	    	case 5:
		 		 timeoutValue = 1000 * 60 * 30;
			 	 break;
		 	default:
			 	 break;
			}
			
		// Any failure, such as lacking permission to write system settings, is ignored and the
		// method returns normally.
		try {
			Settings.System.putInt(context.getContentResolver(), 
					Settings.System.SCREEN_OFF_TIMEOUT, timeoutValue);
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * @param activityPassed
	 */
	public void dimScreen(Activity activityPassed) {
		try {
			// Sets both the system brightness, on the 0 to 255 scale, and this window's own
			// brightness of 0.1 on the 0 to 1 scale. The window is dimmed even when writing the
			// system setting fails.
			WindowManager.LayoutParams layout = activityPassed.getWindow().getAttributes();
			layout.screenBrightness = 0.1f;
			activityPassed.getWindow().setAttributes(layout);
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 60);

		} catch(Exception e) {}		
	}
	
	/** 
	 * @param activityPassed
	 * @param brightness
	 */
	public void setScreenBrightness(Activity activityPassed, float brightness) {
		
		try {
			// brightness is on the system's 0 to 255 scale; the window takes it on the 0 to 1 scale,
			// and is set even when writing the system setting fails.
			WindowManager.LayoutParams layout = activityPassed.getWindow().getAttributes();
			// For example, 127.5 gives the window 0.5, while the cast truncates the system value
			// to 127.
			layout.screenBrightness = brightness / 255f;
			activityPassed.getWindow().setAttributes(layout);
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) brightness);

		} catch(Exception e) {}
	}
	
	public boolean isWifiEnabled() {
		
		boolean wifiEnabled = false;
		
		try {
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			int wifiState = manager.getWifiState();
			
			switch (wifiState) 
			{
				case WifiManager.WIFI_STATE_ENABLED:
				// UNKNOWN is counted as enabled; every other state, including enabling and
				// disabling, returns false at once, and an exception leaves the initial false.
				case WifiManager.WIFI_STATE_UNKNOWN:
					
					wifiEnabled = true;
					break;
		
				default:
					return false;
			}

		} catch (Exception e) {
			
		}
	
		return wifiEnabled;	
	}
	
	public void enableWifi() {
		
		try {
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			manager.setWifiEnabled(true);
			
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Takes milliseconds directly and, unlike setScreenTimeoutIndex, catches nothing, so a failed
	 * write throws to the caller.
	 */
	public void setScreenTimeout(int timeout) {
		
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
	}
	
	public void disableWifi() {
		
		try {
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			manager.setWifiEnabled(false);
			
		}catch (Exception e) {
		}
	}
	
	public void disableGps() {
		
		try {
			Intent provider = new Intent("android.location.GPS_ENABLED_CHANGE");
	        provider.putExtra("enabled", false);        
	        context.sendBroadcast(provider);
	        
		} catch(Exception e) {
			
		}
		
		// The second broadcast is sent only while GPS still reports enabled, so it is skipped when
		// the first one took effect at once.
		if(isGpsEnabled()) {
	    	
	        try {
	            Intent poke = new Intent();
	            
	            poke.setClassName("com.android.settings", 
	            					"com.android.settings.widget.SettingsAppWidgetProvider"); 
	                             
	            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
	            poke.setData(Uri.parse("3")); 
	            
	            context.sendBroadcast(poke); 
				
			} catch (Exception e) {
			}
	    }
	}
	
	public void enableGps() {

		try {
			Intent provider = new Intent("android.location.GPS_ENABLED_CHANGE");
	        provider.putExtra("enabled", true);        
	        context.sendBroadcast(provider);
			
		} catch(Exception e) {
			
		}
	        
	        // Mirrors disableGps: the fallback broadcast goes out only if GPS still reports
	        // disabled after the first attempt.
	        if(!isGpsEnabled()) {
	        	
		    	try {
		            Intent poke = new Intent();
		            
		            poke.setClassName("com.android.settings", 
		            					"com.android.settings.widget.SettingsAppWidgetProvider"); 
		                             
		            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
		            poke.setData(Uri.parse("3")); 
		            
		            context.sendBroadcast(poke); 
		            
				} catch (Exception e) {
				}
		    }
	}
	
	public boolean isGpsEnabled() {
		
		try {
			LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// A missing LocationManager and any exception both read as disabled.
			if(locManager != null) {
	            return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	        }
		} catch (Exception e) {
			return false;
		}
		
		return false;
	}
	
	public void openLocationSettings()
	{
		try {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// NEW_TASK is needed because the stored Context need not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(intent);
			
		} catch(Exception exception)
		{}
	}	
	
	public boolean isAutoSyncEnabled() {
		
		boolean enabled = false;
		
		try {
			// Reads the global auto-sync switch that covers all accounts, not one account's
			// setting.
			enabled = ContentResolver.getMasterSyncAutomatically();
			
		} catch (Exception e) {
			return false;
		}
		
		return enabled;
	}
	
	public void enableMobileData() {
		
		try {
			
			ConnectivityManager dataManager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// reach the hidden connectivity service behind the manager
			Field serviceField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
			serviceField.setAccessible(true);
			Object connectivityService = serviceField.get(dataManager);
			Method dataMtd = Class.forName(connectivityService.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", boolean.class);
			dataMtd.setAccessible(true);
			// Any failure in the reflective chain, such as a missing field or method, ends in the
			// empty catch, so the call may do nothing.
			dataMtd.invoke(connectivityService, true);
		} catch (Exception e) {
			
		}
	}
	
	public boolean isNetworkConnected() {
        
        try {
        	// Only the mobile network is checked; a Wi-Fi connection alone yields false, as does a
        	// missing mobile network or any exception.
        	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        
	        if(mobile != null) {
	        	 return mobile.isConnectedOrConnecting();
	        }
			
		} catch (Exception e) {
		}
        
        return false;
	}
	
	public void disableMobileData() {
		
		try {
			
			TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // First route: fetch the telephony binder through the hidden getITelephony method and
	        // call disableDataConnectivity on it.
	        Method getITelephonyMethod = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
	        getITelephonyMethod.setAccessible(true);
	        Object ITelephonyStub = getITelephonyMethod.invoke(telephonyService);
	        Class ITelephonyClass = Class.forName(ITelephonyStub.getClass().getName());
	        Method disableDataConnectivity = ITelephonyClass.getDeclaredMethod("disableDataConnectivity");
	        disableDataConnectivity.setAccessible(true);
	        disableDataConnectivity.invoke(ITelephonyStub);
	    } catch (Exception e) {
	    }

	    // The second route runs whether the first one worked or threw, calling
	    // setMobileDataEnabled(false) on the connectivity service just as enableMobileData does
	    // with true.
	    try {
	    	
	        ConnectivityManager dataManager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        Field serviceField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
	        serviceField.setAccessible(true);
	        Object connectivityService = serviceField.get(dataManager);
	        Method dataMtd = Class.forName(connectivityService.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", boolean.class);
	        dataMtd.setAccessible(true);
	        dataMtd.invoke(connectivityService, false);
	    } catch (Exception e) {
	    	 
	    }
	}
	
	public long getScreenTimeout() {
		long timeout = -1;
		
		try {
			// -1 both when the setting is absent and when reading it throws.
			timeout = Settings.System.getLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
		} catch(Exception e) {
			
		}
		
		return timeout;
	}
	
	public void enableAutoSync() {
		
		try {
			ContentResolver.setMasterSyncAutomatically(true);
		} catch(Exception exception) {}
	}
	
	public void disableAutoSync() {
		
		try {
			ContentResolver.setMasterSyncAutomatically(false);
		} catch(Exception e) {}
	}
	
	public float getScreenBrightness() {

		// This initial -1 is never returned: a found value returns from inside the try, and a
		// missing setting returns 0; only SettingNotFoundException is caught.
		float brightness = -1;
		
        try {
             brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
             return brightness;
        } catch (Settings.SettingNotFoundException e)
        {

        }

        return 0;
	}

	public void enableBluetooth() {
		
		try {
			// getDefaultAdapter returns null on a device without Bluetooth; the resulting
			// exception is swallowed, so the call does nothing.
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(!bluetoothAdapter.isEnabled()) {
				
				bluetoothAdapter.enable();
			}
		} catch(Exception e) {}
		
	}
	
	public void disableBluetooth() {
		
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.disable();
			}
		} catch(Exception e) {}
		
	}
	
	public boolean isBluetoothEnabled() {
		
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// No Bluetooth adapter, or any other exception, reads as disabled.
			return bluetoothAdapter.isEnabled();
		} catch(Exception e) {
			return false;
		}
		
	}
}
