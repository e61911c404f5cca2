/*
 * Checks the channel-level behaviour that needs no view: attach registers every view type, detach
 * removes every channel handler, every channel answers getPlatformVersion, unknown methods are not
 * implemented, and view methods fail while no view exists.
 */
package com.example.ysvideoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.Map;

import org.junit.Test;

public class PluginChannelTest extends EngineHost {
  /**
   * Every channel answers getPlatformVersion with "Android " plus the device release.
   */
  private static final String VERSION = "Android " + Build.VERSION.RELEASE;

  @Test
  public void attachRegistersViewTypesAndDetachClearsEveryChannel() {
    for (String viewType : new String[] {"ysvideoplugin", "ysvideoplugin2", "qnvideoplugin", "qpvideoplugin"}) {
      assertTrue(viewType, registry.hasFactory(viewType));
    }
    plugin.onDetachedFromEngine(binding);
    for (String channel : CHANNELS) {
      // A null reply means no handler is set on that channel.
      assertNull(channel, messenger.call(channel, "getPlatformVersion", null));
    }
  }

  @Test
  public void platformVersionOnEveryChannel() {
    for (String channel : CHANNELS) {
      assertEquals(VERSION, messenger.call(channel, "getPlatformVersion", null).value);
    }
  }

  @Test
  public void unknownMethodIsNotImplemented() {
    assertTrue(call("seekTo", Map.of("position", 3)).notImplemented);
  }

  @Test
  public void viewCallsBeforeAnyViewAnswerNullView() {
    Map<String, Object> args = Map.of("isjy", "1", "url", "ezopen://open.ys7.com/SERIAL1/1.live");
    for (String method : new String[] {"mute", "stopp", "qpmute", "ysmute", "chongxinplay"}) {
      // Every view method fails the same way with code NULL_VIEW, even when its arguments are well
      // formed.
      assertEquals(method, "NULL_VIEW", call(method, args).errorCode);
    }
  }
}
