// Stand-in for the Flutter embedding API (not served by any registry here): an Android view shown in Flutter.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
