// Stand-in for the Qiniu real-time player SDK (not served by any registry here): the address to play.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerUrl {
  private String url;

  public void setURL(String url) {
    this.url = url;
  }

  public String getURL() {
    return url;
  }
}
