/*
 * Listens for broadcasts and, only while NewsLog debug logging is on, writes a fixed error-level
 * message under the tag PullConfigUpdate; the intent's contents are never read.
 */
package com.cmcm.onews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcm.onews.sdk.NewsLog;

class CloudConfigReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(NewsLog.debugEnabled){
			Log.e("PullConfigUpdate", "魔方更新了");
		}
	}

}
