// Stand-in for the Qiniu QPlayer2 SDK (not served by any registry here): how a stream element's video is drawn.
package com.qiniu.qmedia.component.player;

public enum QVideoRenderType {
  PLANE
}
