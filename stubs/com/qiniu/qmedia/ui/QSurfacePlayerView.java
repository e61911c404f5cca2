// Stand-in for the Qiniu QPlayer2 SDK (not served by any registry here): the view a player renders into, with
// the handlers that control the player and its rendering. They keep what they are told; nothing is decoded.
package com.qiniu.qmedia.ui;

import android.content.Context;
import android.view.SurfaceView;

import com.qiniu.qmedia.component.player.QMediaModel;
import com.qiniu.qmedia.component.player.QPlayerSetting;

public class QSurfacePlayerView extends SurfaceView {
  private final ControlHandler controlHandler = new ControlHandler();
  private final RenderHandler renderHandler = new RenderHandler();

  public QSurfacePlayerView(Context context) {
    super(context);
  }

  public ControlHandler getPlayerControlHandler() {
    return controlHandler;
  }

  public RenderHandler getPlayerRenderHandler() {
    return renderHandler;
  }

  public static class ControlHandler {
    public Context context;
    public QPlayerSetting.QPlayerDecoder decodeType;
    public QPlayerSetting.QPlayerSeek seekMode;
    public QPlayerSetting.QPlayerStart startAction;
    public float speed;
    public QMediaModel model;
    public long startPosition;
    public boolean playing;
    public boolean muted;
    public boolean renderPaused;
    public boolean released;

    public void init(Context context) {
      this.context = context;
    }

    public void setDecodeType(QPlayerSetting.QPlayerDecoder decodeType) {
      this.decodeType = decodeType;
    }

    public void setSeekMode(QPlayerSetting.QPlayerSeek seekMode) {
      this.seekMode = seekMode;
    }

    public void setStartAction(QPlayerSetting.QPlayerStart startAction) {
      this.startAction = startAction;
    }

    public void setSpeed(float speed) {
      this.speed = speed;
    }

    public void playMediaModel(QMediaModel model, long startPosition) {
      this.model = model;
      this.startPosition = startPosition;
      playing = startAction == QPlayerSetting.QPlayerStart.QPLAYER_START_SETTING_PLAYING;
    }

    public void setMute(boolean muted) {
      this.muted = muted;
    }

    public void stop() {
      playing = false;
    }

    public void pauseRender() {
      renderPaused = true;
    }

    public void release() {
      playing = false;
      released = true;
    }

    @Override
    public String toString() {
      return "QPlayer model=" + (model == null ? null : model.streamElements) + " from=" + startPosition
          + " playing=" + playing + " muted=" + muted + " released=" + released;
    }
  }

  public static class RenderHandler {
    public QPlayerSetting.QPlayerRenderRatio renderRatio;

    public void setRenderRatio(QPlayerSetting.QPlayerRenderRatio renderRatio) {
      this.renderRatio = renderRatio;
    }
  }
}
