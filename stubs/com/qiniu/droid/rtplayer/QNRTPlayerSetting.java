// Stand-in for the Qiniu real-time player SDK (not served by any registry here): a player's settings.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerSetting {
  public QNLogLevel logLevel;
  public QNDecodeMode decodeMode;

  public void setLogLevel(QNLogLevel logLevel) {
    this.logLevel = logLevel;
  }

  public void setDecodeMode(QNDecodeMode decodeMode) {
    this.decodeMode = decodeMode;
  }
}
