// Stand-in for the ad SDK's controller: logs what it is asked for and serves no ad.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {
  private static final String TAG = "AdController";
  private final String mAppId;

  public AdController(Context context, String appId) {
    mAppId = appId;
  }

  public void setAsynchTask(boolean asynch) {
    Log.i(TAG, "asynchronous: " + asynch);
  }

  public void loadNotification() {
    Log.i(TAG, "notification ad asked for " + mAppId + "; none served");
  }

  public void loadIcon() {
    Log.i(TAG, "icon ad asked for " + mAppId + "; none served");
  }
}
