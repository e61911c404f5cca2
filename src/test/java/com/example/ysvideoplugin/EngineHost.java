/*
 * Base for the Robolectric tests: each test gets its own messenger, registry, plugin and binding
 * from instance fields, and attach() runs before each test to make a live activity and attach the
 * plugin. Subclasses call show to get a view that has gone through surface creation, surface
 * change and a looper idle. They then send method calls with call and read the returned Reply.
 * Only idle drains work that players or the plugin post to the main looper, so tests call it after
 * steps that post.
 */
package com.example.ysvideoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * Does the Flutter engine's part on the stand-in engine: attaches the plugin, makes views through the
 * registry and shows them in an activity's window.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineHost {
  protected static final String YS_CHANNEL = "ysvideoplugin_chuanzhi";
  /**
   * Every channel name the tests expect the plugin to serve; index 0 is the ys channel, and
   * HostExample addresses the others as CHANNELS[1] and CHANNELS[2].
   */
  protected static final String[] CHANNELS = {YS_CHANNEL, "qnvideoplugin_chuanzhi", "qpvideoplugin_chuanzhi"};
  protected final BinaryMessenger messenger = new BinaryMessenger();
  protected final PlatformViewRegistry registry = new PlatformViewRegistry();
  protected final YsvideopluginPlugin plugin = new YsvideopluginPlugin();
  protected final FlutterPluginBinding binding = new FlutterPluginBinding(messenger, registry);
  protected Activity activity;
  /**
   * Gives each view made through show its own id, counting up from 0; tests that call
   * registry.createView directly pass their own id.
   */
  private int nextViewId;

  @Before
  public void attach() {
    // setup() brings the activity up to a resumed state, so show can add views to its window.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Attaching registers the four view factories on the registry and a handler on each channel,
    // as PluginChannelTest checks.
    plugin.onAttachedToEngine(binding);
  }

  /** Makes a view of the type, places it in the window, creates its surface and runs layout. */
  protected PlatformView show(String viewType, Map<String, Object> creationParams) {
    PlatformView view = registry.createView(viewType, activity, nextViewId++, creationParams);
    activity.addContentView(view.getView(), new ViewGroup.LayoutParams(640, 360));
    FakeSurfaceHolder holder = holder(view);
    // Iterating over a copy lets a callback add or remove callbacks while the loop runs;
    // surfaceCreated goes to each callback registered so far, and surfaceChanged follows it.
    for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
      callback.surfaceCreated(holder);
    }
    holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
    // Runs the layout and any messages posted during creation, such as a player's ready or
    // play-success report, before the view is handed back.
    idle();
    return view;
  }

  protected static FakeSurfaceHolder holder(PlatformView view) {
    // The cast holds for every view type used here, since each renders into a SurfaceView.
    return shadowOf((SurfaceView) view.getView()).getFakeSurfaceHolder();
  }

  protected static void idle() {
    // Runs every task queued on the main looper so far.
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected BinaryMessenger.Reply call(String method, Object arguments) {
    // Returns null once the plugin has detached, because no handler is left on the channel.
    return messenger.call(YS_CHANNEL, method, arguments);
  }
}
