/*
 * Tests the qnvideoplugin view over the real-time player. The plugin sets up the player when the
 * view is made and plays the rtmpUrl once the player reports ready. It sets stats when the player
 * reports playing and forwards player errors to Dart. Mute and stopp are tested too, and stopp or
 * dispose detaches the view from its surface.
 */
package com.example.ysvideoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qiniu.droid.rtplayer.QNDecodeMode;
import com.qiniu.droid.rtplayer.QNLogLevel;
import com.qiniu.droid.rtplayer.QNRTPlayer;
import com.qiniu.droid.rtplayer.QNRTPlayerFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

public class QnNativeViewTest extends EngineHost {
  private static final Map<String, Object> PARAMS = Map.of("rtmpUrl", "rtmp://live.example.com/app/stream");

  @Test
  public void playsUrlWhenReadyAndSetsStatsWhenPlaying() {
    PlatformView view = show("qnvideoplugin", PARAMS);
    // The factory's most recent player is the one this view made.
    QNRTPlayer player = QNRTPlayerFactory.lastCreated;
    assertEquals(QNLogLevel.NONE, player.setting.logLevel);
    assertEquals(QNDecodeMode.HARDWARE, player.setting.decodeMode);
    assertSame(view.getView(), player.renderWindow);
    // The ready state is posted by initPlayer, so the URL is played only after show idles the
    // looper.
    assertEquals("rtmp://live.example.com/app/stream", player.url.getURL());
    assertTrue(player.playing);
    // The stats setting is applied only after the player reports the playing state.
    assertEquals(2000L, player.configuration.values.get("QNPlayConfStat"));
  }

  @Test
  public void playerErrorReachesDartOnTheFactorysChannel() {
    show("qnvideoplugin", Map.of("rtmpUrl", "not a url"));
    // The error arrives on the qp channel, not the qn channel.
    List<MethodCall> sent = messenger.sent.get("qpvideoplugin_chuanzhi");
    assertEquals(1, sent.size());
    assertEquals("playerr", sent.get(0).method);
    // For "not a url" the player reports code 10001, and the plugin sends that code with its own
    // fixed message rather than the player's description.
    assertEquals(
        Map.of("event", "playerr", "errorCode", QNRTPlayer.ERROR_BAD_URL, "errorMessage", "拉流失败"),
        sent.get(0).arguments);
  }

  @Test
  public void muteFollowsIsjy() {
    show("qnvideoplugin", PARAMS);
    QNRTPlayer player = QNRTPlayerFactory.lastCreated;
    call("mute", Map.of("isjy", "1"));
    assertTrue(player.muted);
    call("mute", Map.of("isjy", "0"));
    assertFalse(player.muted);
  }

  @Test
  public void stoppAndDisposeStopPlayerAndRemoveSurfaceCallback() {
    FakeSurfaceHolder holder = holder(show("qnvideoplugin", PARAMS));
    QNRTPlayer player = QNRTPlayerFactory.lastCreated;
    // stopp answers with the platform version, stops the player and removes the view's surface
    // callback.
    assertTrue(call("stopp", null).value.toString().startsWith("Android "));
    assertFalse(player.playing);
    assertTrue(holder.getCallbacks().isEmpty());
    assertTrue(call("mute", Map.of("isjy", "1")).value.toString().startsWith("Android "));
    // Once stopped, mute still answers with success but no longer reaches this player.
    assertFalse(player.muted);

    // A second view makes a new player, which lastCreated now points to.
    PlatformView second = show("qnvideoplugin", PARAMS);
    holder = holder(second);
    player = QNRTPlayerFactory.lastCreated;
    second.dispose();
    assertFalse(player.playing);
    assertTrue(holder.getCallbacks().isEmpty());
  }
}
