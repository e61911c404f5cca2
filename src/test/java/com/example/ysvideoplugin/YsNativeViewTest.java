/*
 * Tests the ysvideoplugin and ysvideoplugin2 views over the Ezviz SDK. A view passes its app key
 * and token to the SDK and reads a device serial and camera number from the ezopen address. Its
 * preview starts on surface creation and again on each surface change. After each play success,
 * sound follows the Flutter music_enabled preference. The tests also cover ysmute, chongxinplay,
 * which swaps in a new player for a new address, and dispose.
 */
package com.example.ysvideoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class YsNativeViewTest extends EngineHost {
  private static final Map<String, Object> PARAMS =
      Map.of("appKey", "key1", "videoToken", "token1", "videoSourceAddress", "ezopen://open.ys7.com/SERIAL1/2.live");

  private static EZPlayer lastPlayer() {
    List<EZPlayer> players = EZOpenSDK.getInstance().players;
    // Fails if the SDK has made no player yet.
    return players.get(players.size() - 1);
  }

  @Test
  public void surfaceStartsPreviewOfParsedCameraAndChangeRestartsIt() {
    PlatformView view = show("ysvideoplugin", PARAMS);
    EZOpenSDK sdk = EZOpenSDK.getInstance();
    assertEquals("key1", sdk.appKey);
    assertEquals("token1", sdk.accessToken);
    // Counts only this test's players because initLib replaces the shared instance whenever the
    // application differs from the one it holds.
    assertEquals(1, sdk.players.size());
    EZPlayer player = lastPlayer();
    assertEquals("SERIAL1", player.deviceSerial);
    assertEquals(2, player.cameraNo);
    assertSame(((SurfaceView) view.getView()).getHolder(), player.surfaceHolder);
    assertEquals(2, player.starts); // created, then changed
    assertTrue(player.playing);
    // With no music_enabled preference stored, sound stays open after play success.
    assertTrue(player.soundOpen);
  }

  @Test
  public void playSuccessClosesSoundWhenMusicIsDisabled() {
    // Written under the "flutter." prefix in the FlutterSharedPreferences file, as Flutter's
    // shared_preferences plugin stores it; commit writes it before show runs.
    activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        .edit().putBoolean("flutter.music_enabled", false).commit();
    PlatformView view = show("ysvideoplugin", PARAMS);
    EZPlayer player = lastPlayer();
    // The play-success message delivered during show closed the sound.
    assertFalse(player.soundOpen);
    call("ysmute", Map.of("isjy", "0"));
    assertTrue(player.soundOpen);
    holder(view).emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 180);
    idle();
    // The surface change restarted the preview, and its play success closed the sound again.
    assertFalse(player.soundOpen);
  }

  @Test
  public void ysmuteClosesSoundOnlyForOneOnEitherViewType() {
    show("ysvideoplugin2", PARAMS);
    EZPlayer player = lastPlayer();
    // ysmute also works for a view of type ysvideoplugin2 and answers with the platform version.
    assertTrue(call("ysmute", Map.of("isjy", "1")).value.toString().startsWith("Android "));
    assertFalse(player.soundOpen);
    call("ysmute", Map.of("isjy", "0"));
    assertTrue(player.soundOpen);
  }

  @Test
  public void chongxinplayReleasesPreviewAndPlaysNewAddress() {
    registry.createView("ysvideoplugin", activity, 9, PARAMS); // no surface, so no player yet
    // With no player to release, chongxinplay still answers with a non-null success value.
    assertTrue(call("chongxinplay", Map.of("url", "ezopen://open.ys7.com/SERIAL2/5.hd.live")).value != null);
    show("ysvideoplugin", PARAMS);
    EZPlayer old = lastPlayer();
    // From "SERIAL2/5.hd.live" the serial is SERIAL2 and the camera is 5, so the ".hd" part leaves
    // the camera number intact.
    call("chongxinplay", Map.of("url", "ezopen://open.ys7.com/SERIAL2/5.hd.live"));
    EZPlayer player = lastPlayer();
    assertNotSame(old, player);
    assertFalse(old.playing);
    assertTrue(old.released);
    assertEquals("SERIAL2", player.deviceSerial);
    assertEquals(5, player.cameraNo);
    assertTrue(player.playing);
  }

  @Test
  public void disposeStopsAndReleasesPlayer() {
    PlatformView view = show("ysvideoplugin", PARAMS);
    view.dispose();
    assertFalse(lastPlayer().playing);
    // Dispose both stops the player and releases it.
    assertTrue(lastPlayer().released);
  }
}
