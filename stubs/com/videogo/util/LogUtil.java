// Stand-in for the Ezviz open SDK's logger (not served by any registry here): writes to Android's log.
package com.videogo.util;

import android.util.Log;

public class LogUtil {
  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
