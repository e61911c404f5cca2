// Stand-in for the Ezviz open SDK's player (not served by any registry here): it keeps what it is told
// and reports play success (message 102) to its handler; it fetches and decodes no video.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {
  public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;

  public final String deviceSerial;
  public final int cameraNo;
  public Handler handler;
  public SurfaceHolder surfaceHolder;
  public int starts;
  public boolean playing;
  public boolean soundOpen;
  public boolean released;

  EZPlayer(String deviceSerial, int cameraNo) {
    this.deviceSerial = deviceSerial;
    this.cameraNo = cameraNo;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  public void setSurfaceHold(SurfaceHolder surfaceHolder) {
    this.surfaceHolder = surfaceHolder;
  }

  public boolean startRealPlay() {
    if (released || handler == null || surfaceHolder == null) {
      return false;
    }
    starts++;
    playing = true;
    handler.sendEmptyMessage(MSG_REALPLAY_PLAY_SUCCESS);
    return true;
  }

  public boolean stopRealPlay() {
    playing = false;
    return true;
  }

  public void release() {
    playing = false;
    released = true;
  }

  public boolean openSound() {
    soundOpen = true;
    return true;
  }

  public boolean closeSound() {
    soundOpen = false;
    return true;
  }

  @Override
  public String toString() {
    return "EZPlayer " + deviceSerial + "/" + cameraNo + " starts=" + starts + " playing=" + playing
        + " sound=" + soundOpen + " released=" + released;
  }
}
