/*
 * Tests the qpvideoplugin view, whose player is set up only on its first layout. The setup passes
 * the context and the decode, seek, start and speed settings, then plays a one-element live model.
 * The "model" parameter picks the render ratio. A qpmute sent before setup is held and applied
 * once setup runs. Dispose stops the player, pauses rendering and releases it.
 */
package com.example.ysvideoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.ViewGroup;

import com.qiniu.qmedia.component.player.QMediaModel;
import com.qiniu.qmedia.component.player.QPlayerSetting;
import com.qiniu.qmedia.component.player.QPlayerSetting.QPlayerRenderRatio;
import com.qiniu.qmedia.component.player.QURLType;
import com.qiniu.qmedia.ui.QSurfacePlayerView;

import io.flutter.plugin.platform.PlatformView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class QpNativeViewTest extends EngineHost {
  private static final String URL = "rtmp://live.example.com/app/stream";

  private static QSurfacePlayerView playerView(PlatformView view) {
    return (QSurfacePlayerView) view.getView();
  }

  @Test
  public void firstLayoutSetsUpPlayerAndModelPicksRatio() {
    // The view has not been laid out, so no media model has been given to its player yet.
    PlatformView unplaced = registry.createView("qpvideoplugin", activity, 9, Map.of("rtmpUrl", URL, "model", "1"));
    assertNull(playerView(unplaced).getPlayerControlHandler().model);

    // Maps model 1 to 3 onto auto, full screen and stretch. With model 4 the ratio stays null,
    // meaning no ratio was set. For example, model "2" gives full screen.
    QPlayerRenderRatio[] ratios = {QPlayerRenderRatio.QPLAYER_RATIO_SETTING_AUTO,
        QPlayerRenderRatio.QPLAYER_RATIO_SETTING_FULL_SCREEN, QPlayerRenderRatio.QPLAYER_RATIO_SETTING_STRETCH, null};
    for (int model = 1; model <= 4; model++) {
      // The model travels as a string, such as "3".
      QSurfacePlayerView view = playerView(show("qpvideoplugin", Map.of("rtmpUrl", URL, "model", "" + model)));
      QSurfacePlayerView.ControlHandler control = view.getPlayerControlHandler();
      assertSame(activity, control.context);
      assertEquals(QPlayerSetting.QPlayerDecoder.QPLAYER_DECODER_SETTING_AUTO, control.decodeType);
      assertEquals(QPlayerSetting.QPlayerSeek.QPLAYER_SEEK_SETTING_NORMAL, control.seekMode);
      assertEquals(QPlayerSetting.QPlayerStart.QPLAYER_START_SETTING_PLAYING, control.startAction);
      assertEquals(1.0f, control.speed, 0f);
      // Exactly one stream element is played, carrying the rtmp URL as audio and video.
      assertEquals(1, control.model.streamElements.size());
      QMediaModel.StreamElement element = control.model.streamElements.get(0);
      assertEquals(QURLType.QAUDIO_AND_VIDEO, element.urlType);
      assertEquals(URL, element.url);
      // Playback starts from position 0.
      assertEquals(0L, control.startPosition);
      assertTrue(control.playing);
      assertEquals("model " + model, ratios[model - 1], view.getPlayerRenderHandler().renderRatio);
    }
  }

  @Test
  public void qpmuteBeforeSetUpLeavesDeviceVolumesAndMutesPlayerOnceSetUp() {
    AudioManager audio = activity.getSystemService(AudioManager.class);
    int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_MUSIC};
    // Snapshot of the ring, notification and music volumes, so the test can show that qpmute
    // changed none of them.
    String volumes = Arrays.toString(Arrays.stream(streams).map(audio::getStreamVolume).toArray());
    PlatformView view = registry.createView("qpvideoplugin", activity, 9, Map.of("rtmpUrl", URL, "model", "1"));
    QSurfacePlayerView.ControlHandler control = playerView(view).getPlayerControlHandler();
    // Sent while the view has no layout, so the player has not been set up yet.
    call("qpmute", Map.of("isjy", "1"));
    assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    assertEquals(volumes, Arrays.toString(Arrays.stream(streams).map(audio::getStreamVolume).toArray()));
    // The mute has not reached the player yet.
    assertFalse(control.muted);

    activity.addContentView(view.getView(), new ViewGroup.LayoutParams(640, 360));
    idle();
    // After the first layout, the held qpmute has been applied to the player.
    assertTrue(control.muted);
    // Once set up, qpmute with "0" unmutes the player directly.
    call("qpmute", Map.of("isjy", "0"));
    assertFalse(control.muted);
  }

  @Test
  public void disposeAfterSetUpStopsPausesRenderingAndReleases() {
    PlatformView view = show("qpvideoplugin", Map.of("rtmpUrl", URL, "model", "2"));
    QSurfacePlayerView.ControlHandler control = playerView(view).getPlayerControlHandler();
    view.dispose();
    assertFalse(control.playing);
    assertTrue(control.renderPaused);
    assertTrue(control.released);
    // After dispose the view no longer hands out its player view.
    assertNull(view.getView());
  }
}
