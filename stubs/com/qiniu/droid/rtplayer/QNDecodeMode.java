// Stand-in for the Qiniu real-time player SDK (not served by any registry here): decoding modes.
package com.qiniu.droid.rtplayer;

public enum QNDecodeMode {
  HARDWARE
}
