// Stand-in for the Ezviz open SDK (a cloud camera service, not served by any registry here):
// one per application, it keeps the key, the token and the players it made; no cloud service is behind it.
package com.videogo.openapi;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
  private static EZOpenSDK instance;
  public static boolean sdkLog;
  public static boolean p2p;

  public final Application application;
  public String appKey;
  public String accessToken;
  public final List<EZPlayer> players = new ArrayList<>();

  private EZOpenSDK(Application application) {
    this.application = application;
  }

  public static void showSDKLog(boolean show) {
    sdkLog = show;
  }

  public static void enableP2P(boolean enable) {
    p2p = enable;
  }

  public static boolean initLib(Application application, String appKey) {
    if (instance == null || instance.application != application) {
      instance = new EZOpenSDK(application);
    }
    instance.appKey = appKey;
    return true;
  }

  public static EZOpenSDK getInstance() {
    return instance;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
    EZPlayer player = new EZPlayer(deviceSerial, cameraNo);
    players.add(player);
    return player;
  }
}
