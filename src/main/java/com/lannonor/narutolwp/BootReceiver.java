package com.lannonor.narutolwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

/**
 * This will be used to fire the receiver when device is boot up completed...
 * 
 * To register the app for notifications please call mycontroller.loadNotification();
 */

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		//create object of AdController class
		AdController mycontroller=new AdController(context, "YOUR_NOTIFICATION_APP_ID");
		
		// A new AdController is built for every broadcast, so no state carries over between calls.
		mycontroller.loadNotification();
	}
}
