// Stand-in for the Flutter embedding API (not served by any registry here), with the engine's side:
// it keeps the handler set on each channel name, delivers the host's calls to it, and keeps each call
// the plugin sends. Values pass as Java objects, with no byte encoding.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  /** The calls the plugin sent, by channel name. */
  public final Map<String, List<MethodCall>> sent = new HashMap<>();

  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  void send(String channel, MethodCall call) {
    sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
  }

  /** Delivers a call from the host; null when no handler is set on the channel. */
  public Reply call(String channel, String method, Object arguments) {
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      return null;
    }
    Reply reply = new Reply();
    handler.onMethodCall(new MethodCall(method, arguments), reply);
    return reply;
  }

  /** The handler's answer: a success value, an error, or not implemented. */
  public static class Reply implements MethodChannel.Result {
    public Object value;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    @Override
    public void success(Object result) {
      value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }

    @Override
    public void notImplemented() {
      notImplemented = true;
    }

    @Override
    public String toString() {
      return notImplemented ? "not implemented" : errorCode != null ? "error " + errorCode + ": " + errorMessage : "success " + value;
    }
  }
}
