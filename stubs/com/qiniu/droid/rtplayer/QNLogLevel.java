// Stand-in for the Qiniu real-time player SDK (not served by any registry here): log levels.
package com.qiniu.droid.rtplayer;

public enum QNLogLevel {
  NONE
}
