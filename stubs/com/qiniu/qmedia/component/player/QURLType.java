// Stand-in for the Qiniu QPlayer2 SDK (not served by any registry here): what a stream element carries.
package com.qiniu.qmedia.component.player;

public enum QURLType {
  QAUDIO_AND_VIDEO
}
