/*
 * Creates a YsNativeView for each Flutter platform-view request, casting the codec-decoded
 * creation arguments to a map. It hands the new view to the callback given at construction before
 * returning it to Flutter.
 */
package com.example.ysvideoplugin;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;
import java.util.function.BiConsumer;

public class YsNativeViewFactory  extends PlatformViewFactory {

  // 创建后，使用这个回调绑定视图，以便您可以使用视图中的特定方法
  private final BiConsumer<Integer, YsNativeView> viewCreatedCallback;

  YsNativeViewFactory(
    BiConsumer<Integer, YsNativeView> viewCreatedCallback
  ) {
    // StandardMessageCodec decodes what the Dart side sent, so a map passed there arrives here as
    // a Map.
    super(StandardMessageCodec.INSTANCE);
    this.viewCreatedCallback = viewCreatedCallback;

  }

  @Override
  public PlatformView create(Context context, int viewId, Object args) {
    @SuppressWarnings("unchecked")
    Map<String, Object> params = (Map<String, Object>) args;
    // Every view is reported to the callback under key 0, whatever its view id.
    final YsNativeView nativeView = new YsNativeView(context, viewId, params);
    // 这里我们将索引 0 硬编码为第一个表面视图索引,
    // 但是您可以参考使用“id”参数（应用程序可以
    // 定义）和 AndroidView 小部件上使用的‘id’参数创建一个关联
    viewCreatedCallback.accept(0, nativeView);
    return nativeView;
  }

}
