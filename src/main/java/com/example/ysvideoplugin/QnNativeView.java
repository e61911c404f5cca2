/*
 * Shows a Qiniu real-time stream, given as rtmpUrl, in a QNSurfaceView and passes player errors to
 * Dart. The constructor creates and initializes a QNRTPlayer and attaches the listener and the
 * surface, but it starts no playback itself. The listener calls playUrl when the player reports
 * state 1. dispose and stopp tear down in the same way and null the player, after which listener
 * callbacks and mute only log.
 */
package com.example.ysvideoplugin;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.qiniu.droid.rtplayer.QNConfiguration;
import com.qiniu.droid.rtplayer.QNDecodeMode;
import com.qiniu.droid.rtplayer.QNError;
import com.qiniu.droid.rtplayer.QNLogLevel;
import com.qiniu.droid.rtplayer.QNRTPlayer;
import com.qiniu.droid.rtplayer.QNRTPlayerFactory;
import com.qiniu.droid.rtplayer.QNRTPlayerSetting;
import com.qiniu.droid.rtplayer.QNRTPlayerUrl;
import com.qiniu.droid.rtplayer.render.QNSurfaceView;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class QnNativeView implements PlatformView, SurfaceHolder.Callback {

  private QNSurfaceView surfaceView;
  private QNRTPlayer mRTPlayer;

  private QNRTPlayerSetting mRTPlayerSetting;
  /**
   * The constructor fills this with the creation URL, and the listener reuses it each time it sees
   * state 1.
   */
  private QNRTPlayerUrl mRTUrl = new QNRTPlayerUrl();
  private  MethodChannel channel;
  private Context context;


  private class RTPlayerListener implements QNRTPlayer.EventListener {
    @Override
    public void onPlayerStateChanged(int state) {
      if (mRTPlayer == null) {
        Log.w("QnvideopluginPlugin", "mRTPlayer is null in onPlayerStateChanged, state: " + state);
        return;
      }
      // State 3 pushes a configuration holding 2000L under the key QNPlayConfStat, state 1 starts
      // playback of mRTUrl, and any other state is ignored.
      switch (state) {
        case 3:
          QNConfiguration configuration = new QNConfiguration();
          configuration.setConfigure("QNPlayConfStat", 2000L);
          mRTPlayer.configurePlayer(configuration);
          break;
        case 1:

          mRTPlayer.playUrl(mRTUrl);

          break;
      }
    }

    @Override
    public void onPlayerInfo(int what, Object extra) {
      if (mRTPlayer == null) {
        Log.w("QnvideopluginPlugin", "mRTPlayer is null in onPlayerInfo, type: " + what);
      }
    }

    @Override
    public void onPlayerError(QNError error) {
      if (channel == null) {
        Log.w("QnvideopluginPlugin", "channel is null in onPlayerError");
        return;
      }

      // Errors reach Dart as method playerr, carrying the player's mCode and a fixed message; when
      // there is no channel they are only logged.
      final Map<String, Object> args = new HashMap<>();
      args.put("event", "playerr");
      args.put("errorCode", error.mCode);
      args.put("errorMessage", "拉流失败");

      channel.invokeMethod("playerr", args);
      Log.d("QnvideopluginPlugin","cuowu=="+error.mCode);

    }
  }

  /**
   * creationParams must hold an rtmpUrl entry, and viewId is not used. initPlayer runs with
   * logging off and hardware decoding before the listener and the render surface are attached.
   */
  QnNativeView(Context context, int viewId, Map<String, Object> creationParams,MethodChannel channel) {

    this.channel=channel;
    this.context = context;
    surfaceView = new QNSurfaceView(context);
    // 通过 addCallback 监听 surfaceView 的状态变化
    surfaceView.getHolder().addCallback(this);
    //获取直播链接
    url = creationParams.get("rtmpUrl").toString();
    Log.d("QnvideopluginPlugin", "rtmpUrl==" + url);
    mRTUrl.setURL(url);

    // 创建七牛播放器
    mRTPlayer = QNRTPlayerFactory.createQNRTPlayer(context);

    mRTPlayerSetting = new QNRTPlayerSetting();
    mRTPlayerSetting.setLogLevel(QNLogLevel.NONE);
    mRTPlayerSetting.setDecodeMode(QNDecodeMode.HARDWARE);
    mRTPlayer.initPlayer(mRTPlayerSetting);

    //设置播放器监听
    mRTPlayer.setEventListener(new RTPlayerListener());
    //设置播放到的surface
    mRTPlayer.setSurfaceRenderWindow(surfaceView);


  }
  private String url;

  @Override
  public View getView() {
    return surfaceView;
  }

  @Override
  public void dispose() {
    // Nulling the fields makes a second call, or a later stopp, do nothing, and sends later
    // listener events and mute calls down their null-check branches.
    if (mRTPlayer != null) {
      mRTPlayer.stopPlay();
      mRTPlayer = null;
    }
    if (surfaceView != null) {
      surfaceView.getHolder().removeCallback(this);
      surfaceView = null;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {

  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

  }

  public void stopp(){
    if (mRTPlayer != null) {
      mRTPlayer.stopPlay();
      mRTPlayer = null;
    }
    if (surfaceView != null) {
      surfaceView.getHolder().removeCallback(this);
      surfaceView = null;
    }
  }

  public void mute(String mute) {
    if (mRTPlayer == null) {
      Log.w("QnvideopluginPlugin", "mRTPlayer is null in mute method");
      return;
    }

    // Only the exact string 1 mutes, and any other value unmutes; mute must not be null.
    if (mute.equals("1")) {
      Log.d("QnvideopluginPlugin","jinyin");
      mRTPlayer.muteAudio(true);
    } else {
      mRTPlayer.muteAudio(false);
      Log.d("QnvideopluginPlugin","nojinyin");
    }
  }
}
