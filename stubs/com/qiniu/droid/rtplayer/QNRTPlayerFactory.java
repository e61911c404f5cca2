// Stand-in for the Qiniu real-time player SDK (not served by any registry here): makes players.
package com.qiniu.droid.rtplayer;

import android.content.Context;

public class QNRTPlayerFactory {
  /** The player made last, for the host to read. */
  public static QNRTPlayer lastCreated;

  public static QNRTPlayer createQNRTPlayer(Context context) {
    lastCreated = new QNRTPlayer();
    return lastCreated;
  }
}
