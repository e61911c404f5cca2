/*
 * Shows an EZVIZ camera live view in a SurfaceView, with nothing set up until the surface exists.
 * The first surfaceCreated initializes EZOpenSDK, builds the player from videoSourceAddress and
 * starts real play. mHandler, on the main looper, receives the player's messages and sets the
 * sound from a stored Flutter preference. ysmute, chongxinplay and dispose act only on an existing
 * player.
 */
package com.example.ysvideoplugin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LogUtil;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class YsNativeView implements PlatformView {

  private EZPlayer player;
  private SurfaceView surfaceView;


  private Context context;
  /**
   * Message 102 reads flutter.music_enabled from FlutterSharedPreferences each time it arrives, so
   * a changed setting applies at the next play, and a missing key counts as enabled.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      LogUtil.e("EzvizAPI", "play description what = " + msg.what);

      if (msg.what == 102) { // Play success
        try {
          SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
          boolean musicEnabled = prefs.getBoolean("flutter.music_enabled", true);
          
          if (!musicEnabled) {
            Log.d("YsNativeView", "Auto muting on playback success");
            player.closeSound();
          } else {
            player.openSound();
          }
        } catch (Exception e) {
          Log.e("YsNativeView", "Error checking mute state: " + e.getMessage());
          // If error, default to unmuted
          player.openSound();
        }
      }
    }
  };


  YsNativeView(Context context, int viewId, Map<String, Object> creationParams) {


    this.context = context;

    surfaceView = new SurfaceView(context);

    // 通过 addCallback 监听 surfaceView 的状态变化
    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // The null check keeps a recreated surface from initializing the SDK again; creationParams
        // must hold appKey, videoToken and videoSourceAddress.
        if (player == null) {
          //  设置调试日志开关
          EZOpenSDK.showSDKLog(true);
          //  设置启动P2P模式
          EZOpenSDK.enableP2P(false);
          //  初始化SDK
          EZOpenSDK.initLib((Application) context.getApplicationContext(), creationParams.get("appKey").toString());
          //  设置AccessToken
          EZOpenSDK.getInstance().setAccessToken(creationParams.get("videoToken").toString());
          //  创建EZPlayer对象
          String address = creationParams.get("videoSourceAddress").toString();
          String[] parts = address.split("/");
          String lastPart = parts[parts.length - 1];
          String cameraNo = lastPart.split("\\.")[0];
          String deviceSerial = parts[3];

          // The handler and holder are set before startRealPlay so that messages from this play
          // reach mHandler.
          player = EZOpenSDK.getInstance().createPlayer(deviceSerial, Integer.parseInt(cameraNo));
          //  添加回调
          player.setHandler(mHandler);
          //  设置播放视图的SurfaceHolder
          player.setSurfaceHold(surfaceView.getHolder());
          //  开始监控预览
          player.startRealPlay();
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Runs on each size or format change once a player exists, binding the current holder and
        // calling startRealPlay again.
        if (player != null) {
          player.setSurfaceHold(surfaceHolder);
          player.startRealPlay();
        }
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      }
    });
  }

  @Override
  public View getView() {
    return surfaceView;
  }

  /**
   * Only the exact string 1 closes the sound. Failures are logged, not rethrown, and the next
   * message 102 resets the sound from the preference.
   */
  public void ysmute(String mute) {
    if (player == null) {
      Log.e("YsNativeView", "Player is null when trying to mute");
      return;
    }
    
    Log.d("YsNativeView", "Attempting to change sound state. Mute: " + mute);
    
    try {
      if (mute.equals("1")) {
        Log.d("YsNativeView", "Closing sound...");
        player.closeSound();
      } else {
        Log.d("YsNativeView", "Opening sound...");
        player.openSound();
      }
    } catch (Exception e) {
      Log.e("YsNativeView", "Error while changing sound state: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Parses url the same way as surfaceCreated. It needs the player created there: without it the
   * call does nothing, else the current player is stopped and released before a new one replaces it.
   */
  public void chongxinplay(String url) {

    Log.d("aaaaa", "aaaa" + url);
    if (player == null) {
      Log.e("YsNativeView", "Player is null when trying to replay");
      return;
    }
    // The old player is stopped and released before the field is reassigned, and the replacement
    // reuses mHandler and the same holder.
    player.stopRealPlay();
    player.release();

    String[] parts = url.split("/");
    String lastPart = parts[parts.length - 1];
    String cameraNo = lastPart.split("\\.")[0];
    String deviceSerial = parts[3];

    player = EZOpenSDK.getInstance().createPlayer(deviceSerial, Integer.parseInt(cameraNo));
    //  添加回调
    player.setHandler(mHandler);
    //  设置播放视图的SurfaceHolder
    player.setSurfaceHold(surfaceView.getHolder());
    //  开始监控预览
    player.startRealPlay();

  }

  @Override
  public void dispose() {
    // Queued handler messages are dropped along with the player, so none reaches handleMessage
    // after dispose.
    if (player != null) {
      player.stopRealPlay();
      player.release();
      player = null;
      mHandler.removeCallbacksAndMessages(null);
    }
  }


}
