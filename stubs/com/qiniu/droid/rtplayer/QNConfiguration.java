// Stand-in for the Qiniu real-time player SDK (not served by any registry here): named settings for a playing player.
package com.qiniu.droid.rtplayer;

import java.util.HashMap;
import java.util.Map;

public class QNConfiguration {
  public final Map<String, Object> values = new HashMap<>();

  public void setConfigure(String key, Object value) {
    values.put(key, value);
  }
}
