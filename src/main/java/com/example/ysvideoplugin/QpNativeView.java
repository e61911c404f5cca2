/*
 * Plays the creation URL through a Qiniu QSurfacePlayerView, with the render ratio chosen by the
 * model argument. The constructor only registers a one-shot global-layout listener. That listener
 * builds a single-stream media model, configures the control handler, starts playback and then
 * raises isInitialized. qpmute and dispose both test that flag together with the view and its
 * control handler, so a mute request made before setup is replayed by the listener once playback
 * has begun.
 */
package com.example.ysvideoplugin;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qiniu.qmedia.component.player.QMediaModel;
import com.qiniu.qmedia.component.player.QMediaModelBuilder;
import com.qiniu.qmedia.component.player.QPlayerSetting;
import com.qiniu.qmedia.component.player.QURLType;
import com.qiniu.qmedia.component.player.QVideoRenderType;
import com.qiniu.qmedia.ui.QSurfacePlayerView;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * Platform view that plays the "rtmpUrl" stream in a QSurfacePlayerView. Setup waits for the first
 * global layout, so until then isInitialized stays false: qpmute keeps its value for the setup and
 * dispose releases nothing.
 */
public class QpNativeView implements PlatformView {

  /**
   * This is set only after playMediaModel and is never cleared; after dispose the view is null, so
   * the same guard still fails.
   */
  private boolean isInitialized = false;
  public QSurfacePlayerView mQSurfacePlayerView;

  private Context context;

  private String url;

  /**
   * Holds the last value passed to qpmute while the guard failed. The listener applies it once,
   * and later qpmute calls act directly.
   */
  private String pendingMute;


  QpNativeView(Context context, int viewId, Map<String, Object> creationParams) {


    this.context = context;

    mQSurfacePlayerView = new QSurfacePlayerView(context);
    Log.e("QpNativeView", mQSurfacePlayerView.toString());

    // The listener removes itself on its first call, so if the control handler is null at that
    // moment, setup is not tried again and the view stays uninitialized.
    mQSurfacePlayerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // 确保之后只响应一次
        mQSurfacePlayerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // 初始化播放器控制器
        if (mQSurfacePlayerView.getPlayerControlHandler() != null) {
          // 创建 MediaModelBuilder 构造器来构造 MediaModel
          QMediaModelBuilder mediaModelBuilder = new QMediaModelBuilder();

          // 设置播放的 url 地址
          url = creationParams.get("rtmpUrl").toString();
          // One stream element carries url as audio-and-video with plane rendering; the other
          // arguments are passed exactly as shown.
          mediaModelBuilder.addStreamElement("",
            QURLType.QAUDIO_AND_VIDEO,
            1080,
            url,
            true,
            "",
            "",
            QVideoRenderType.PLANE,
            "",
            "",
            "",
            "");

          QMediaModel mediaModel = mediaModelBuilder.build(true);

          // The handler is initialized with the context before any setting is applied and before
          // playMediaModel.
          mQSurfacePlayerView.getPlayerControlHandler().init(context);
          mQSurfacePlayerView.getPlayerControlHandler().setDecodeType(QPlayerSetting.QPlayerDecoder.QPLAYER_DECODER_SETTING_AUTO);
          mQSurfacePlayerView.getPlayerControlHandler().setDecodeType(QPlayerSetting.QPlayerDecoder.QPLAYER_DECODER_SETTING_AUTO);
          mQSurfacePlayerView.getPlayerControlHandler().setSeekMode(QPlayerSetting.QPlayerSeek.QPLAYER_SEEK_SETTING_NORMAL);
          mQSurfacePlayerView.getPlayerControlHandler().setStartAction(QPlayerSetting.QPlayerStart.QPLAYER_START_SETTING_PLAYING);

          // model must be present: 1 selects auto, 2 full screen and 3 stretch, and any other
          // value leaves the render ratio unchanged.
          String model = creationParams.get("model").toString();
          Log.d("QnvideopluginPlugin", "model==" + model);
          if (model.equals("1")) {

            Log.d("QnvideopluginPlugin", "model==" + model);
            mQSurfacePlayerView.getPlayerRenderHandler().setRenderRatio(QPlayerSetting.QPlayerRenderRatio.QPLAYER_RATIO_SETTING_AUTO);
          } else if (model.equals("2")) {

            Log.d("QnvideopluginPlugin", "model==" + model);
            mQSurfacePlayerView.getPlayerRenderHandler().setRenderRatio(QPlayerSetting.QPlayerRenderRatio.QPLAYER_RATIO_SETTING_FULL_SCREEN);
          } else if (model.equals("3")) {

            Log.d("QnvideopluginPlugin", "model==" + model);
            mQSurfacePlayerView.getPlayerRenderHandler().setRenderRatio(QPlayerSetting.QPlayerRenderRatio.QPLAYER_RATIO_SETTING_STRETCH);
          }
          mQSurfacePlayerView.getPlayerControlHandler().setSpeed(1.0f);
          mQSurfacePlayerView.getPlayerControlHandler().playMediaModel(mediaModel, 0L);
          // The flag is raised only after playMediaModel, so the replay below passes the guard in
          // qpmute and reaches setMute instead of being stored again.
          isInitialized = true;
          if (pendingMute != null) {
            qpmute(pendingMute);
          }

        } else {
          // 处理播放器控制器尚未初始化的情况
          Log.e("QpNativeView", "playerControlHandler is not initialized yet!");
        }
      }
    });
  }

  @Override
  public View getView() {
    return mQSurfacePlayerView;
  }

  public void qpmute(String mute) {
    Log.d("QnvideopluginPlugin", mute);
    // When the player is not set up yet, the value is kept and applied once setup completes.
    if (isInitialized && mQSurfacePlayerView != null && mQSurfacePlayerView.getPlayerControlHandler() != null) {

      if (mute.equals("1")) {
        mQSurfacePlayerView.getPlayerControlHandler().setMute(true);
      } else {
        mQSurfacePlayerView.getPlayerControlHandler().setMute(false);
      }
    } else {
      // 播放器不可用时先记下，初始化完成后再设置
      pendingMute = mute;
    }
  }

  @Override
  public void dispose() {

    // If setup never finished, nothing is released; otherwise the handler is stopped, its
    // rendering paused and then released, in that order.
    if (isInitialized && mQSurfacePlayerView != null && mQSurfacePlayerView.getPlayerControlHandler() != null) {

      mQSurfacePlayerView.getPlayerControlHandler().stop();
      mQSurfacePlayerView.getPlayerControlHandler().pauseRender();
      mQSurfacePlayerView.getPlayerControlHandler().release();
    }

    mQSurfacePlayerView = null;

  }


}
