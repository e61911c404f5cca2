// Stand-in for the Qiniu QPlayer2 SDK (not served by any registry here): the player's setting values.
package com.qiniu.qmedia.component.player;

public class QPlayerSetting {
  public enum QPlayerDecoder {
    QPLAYER_DECODER_SETTING_AUTO
  }

  public enum QPlayerSeek {
    QPLAYER_SEEK_SETTING_NORMAL
  }

  public enum QPlayerStart {
    QPLAYER_START_SETTING_PLAYING
  }

  public enum QPlayerRenderRatio {
    QPLAYER_RATIO_SETTING_AUTO,
    QPLAYER_RATIO_SETTING_FULL_SCREEN,
    QPLAYER_RATIO_SETTING_STRETCH
  }
}
