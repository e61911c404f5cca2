// Stand-in for the Qiniu real-time player SDK (not served by any registry here):
// it keeps what it is told and reports states and errors to its listener; it fetches and decodes no stream.
package com.qiniu.droid.rtplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.droid.rtplayer.render.QNSurfaceView;

public class QNRTPlayer {
  public static final int STATE_READY = 1;
  public static final int STATE_PLAYING = 3;
  public static final int ERROR_BAD_URL = 10001;

  public QNRTPlayerSetting setting;
  public EventListener listener;
  public QNSurfaceView renderWindow;
  public QNRTPlayerUrl url;
  public QNConfiguration configuration;
  public boolean playing;
  public boolean muted;

  QNRTPlayer() {}

  /** Reports the ready state on the main looper, once the caller has had a chance to set its listener. */
  public void initPlayer(QNRTPlayerSetting setting) {
    this.setting = setting;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onPlayerStateChanged(STATE_READY);
      }
    });
  }

  public void setEventListener(EventListener listener) {
    this.listener = listener;
  }

  public void setSurfaceRenderWindow(QNSurfaceView renderWindow) {
    this.renderWindow = renderWindow;
  }

  /** Plays a URL with a scheme and a host; any other is reported as an error. */
  public void playUrl(QNRTPlayerUrl url) {
    this.url = url;
    Uri uri = Uri.parse(url.getURL());
    if (uri.getScheme() == null || uri.getHost() == null) {
      listener.onPlayerError(new QNError(ERROR_BAD_URL, "bad url: " + url.getURL()));
      return;
    }
    playing = true;
    listener.onPlayerStateChanged(STATE_PLAYING);
  }

  public void configurePlayer(QNConfiguration configuration) {
    this.configuration = configuration;
  }

  public void stopPlay() {
    playing = false;
  }

  public void muteAudio(boolean mute) {
    muted = mute;
  }

  @Override
  public String toString() {
    return "QNRTPlayer url=" + (url == null ? null : url.getURL()) + " playing=" + playing + " muted=" + muted
        + " conf=" + (configuration == null ? null : configuration.values);
  }

  public interface EventListener {
    void onPlayerStateChanged(int state);

    void onPlayerInfo(int what, Object extra);

    void onPlayerError(QNError error);
  }
}
