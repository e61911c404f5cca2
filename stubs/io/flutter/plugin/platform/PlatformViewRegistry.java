// Stand-in for the Flutter embedding API (not served by any registry here), with the engine's side:
// it keeps the factories by view type and makes a view of a type as the engine does.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();

  public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
    return factories.putIfAbsent(viewTypeId, factory) == null;
  }

  public boolean hasFactory(String viewTypeId) {
    return factories.containsKey(viewTypeId);
  }

  public PlatformView createView(String viewTypeId, Context context, int viewId, Object args) {
    return factories.get(viewTypeId).create(context, viewId, args);
  }
}
