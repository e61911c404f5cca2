// Stand-in for the Flutter embedding API (not served by any registry here): the codec a view factory names.
// Values cross the stand-in engine as Java objects, so it encodes nothing.
package io.flutter.plugin.common;

public class StandardMessageCodec {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
