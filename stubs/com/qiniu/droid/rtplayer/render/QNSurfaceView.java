// Stand-in for the Qiniu real-time player SDK (not served by any registry here): the surface a player renders into.
package com.qiniu.droid.rtplayer.render;

import android.content.Context;
import android.view.SurfaceView;

public class QNSurfaceView extends SurfaceView {
  public QNSurfaceView(Context context) {
    super(context);
  }
}
