/*
 * Prints a whole session instead of asserting. It shows five views, including one qn view with an
 * address that has no scheme, and sends calls on all three channels. It prints the player states
 * before and after every view is disposed, then the calls the plugin sent back. It ends by
 * detaching, so the last send prints a null reply.
 */
package com.example.ysvideoplugin;

import com.qiniu.droid.rtplayer.QNRTPlayerFactory;
import com.qiniu.qmedia.ui.QSurfacePlayerView;
import com.videogo.openapi.EZOpenSDK;

import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The start: does the Flutter engine's part for the plugin on the stand-in engine and prints what
 * happens. Run with `mvn -q test -Dtest=HostExample`; the plain test run leaves it out.
 */
public class HostExample extends EngineHost {

  private void send(String channel, String method, Object arguments) {
    // The reply's toString shows success, error or not implemented; idling afterwards lets
    // anything the call posted take effect before the next step.
    System.out.println(channel + " " + method + " " + arguments + " -> " + messenger.call(channel, method, arguments));
    idle();
  }

  private void printPlayers(QSurfacePlayerView qpView) {
    // Prints every EZPlayer, only the QN player the factory made last, and the qp view's control
    // state with its render ratio.
    EZOpenSDK.getInstance().players.forEach(player -> System.out.println("  " + player));
    System.out.println("  " + QNRTPlayerFactory.lastCreated);
    System.out.println("  " + qpView.getPlayerControlHandler() + " ratio=" + qpView.getPlayerRenderHandler().renderRatio);
  }

  @Test
  public void run() {
    System.out.println("attached: " + String.join(", ", CHANNELS));
    // Order matters: index 4 is the qp view, and the "no-such-stream" qn view fails in playUrl for
    // lack of a scheme, so its error is among the sent calls printed later.
    List<PlatformView> views = List.of(
        show("ysvideoplugin", Map.of("appKey", "demo-key", "videoToken", "demo-token",
            "videoSourceAddress", "ezopen://open.ys7.com/DEMO001/1.live")),
        show("ysvideoplugin2", Map.of("appKey", "demo-key", "videoToken", "demo-token",
            "videoSourceAddress", "ezopen://open.ys7.com/DEMO002/2.live")),
        show("qnvideoplugin", Map.of("rtmpUrl", "no-such-stream")),
        show("qnvideoplugin", Map.of("rtmpUrl", "rtmp://live.example.com/app/stream")),
        show("qpvideoplugin", Map.of("rtmpUrl", "rtmp://live.example.com/app/stream", "model", "2")));
    // The qp view must stay reachable after dispose, so its player state can be printed once more.
    QSurfacePlayerView qpView = (QSurfacePlayerView) views.get(4).getView();
    System.out.println("views shown: ysvideoplugin, ysvideoplugin2, qnvideoplugin (twice), qpvideoplugin");
    for (String channel : CHANNELS) {
      send(channel, "getPlatformVersion", null);
    }
    send(YS_CHANNEL, "ysmute", Map.of("isjy", "1"));
    send(YS_CHANNEL, "chongxinplay", Map.of("url", "ezopen://open.ys7.com/DEMO003/3.live"));
    send(CHANNELS[1], "mute", Map.of("isjy", "1"));
    send(CHANNELS[2], "qpmute", Map.of("isjy", "1"));
    System.out.println("players:");
    printPlayers(qpView);
    send(CHANNELS[1], "stopp", null);
    send(YS_CHANNEL, "zoom", Map.of("level", 2));
    // Lists, by channel, the calls the plugin itself sent, such as the error report for the bad qn
    // stream.
    System.out.println("calls the plugin sent: " + messenger.sent);
    // Views are disposed before detaching so the second printout shows the stopped and released
    // players.
    views.forEach(PlatformView::dispose);
    System.out.println("players after dispose:");
    printPlayers(qpView);
    plugin.onDetachedFromEngine(binding);
    System.out.println("detached");
    // No handler remains after detach, so messenger.call returns null and null is printed.
    send(YS_CHANNEL, "getPlatformVersion", null);
  }
}
