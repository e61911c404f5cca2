// Stand-in for the Flutter embedding API (not served by any registry here): a plugin as the engine attaches it.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface FlutterPlugin {
  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  /** What the engine hands a plugin: its messenger and its view registry. */
  class FlutterPluginBinding {
    private final BinaryMessenger binaryMessenger;
    private final PlatformViewRegistry platformViewRegistry;

    public FlutterPluginBinding(
        BinaryMessenger binaryMessenger, PlatformViewRegistry platformViewRegistry) {
      this.binaryMessenger = binaryMessenger;
      this.platformViewRegistry = platformViewRegistry;
    }

    public BinaryMessenger getBinaryMessenger() {
      return binaryMessenger;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
      return platformViewRegistry;
    }
  }
}
