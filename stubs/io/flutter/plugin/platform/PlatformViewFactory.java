// Stand-in for the Flutter embedding API (not served by any registry here): makes the views of one type.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
  public PlatformViewFactory(StandardMessageCodec createArgsCodec) {}

  public abstract PlatformView create(Context context, int viewId, Object args);
}
