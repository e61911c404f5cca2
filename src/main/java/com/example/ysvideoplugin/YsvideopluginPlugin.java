/*
 * Bridges Flutter to native video views. Three method channels all send calls to one handler, and
 * four platform-view factories register views whose creation callbacks store each view by its view
 * id in one of three maps. onMethodCall looks up the view stored under id 0 in the map that
 * matches the command and forwards mute, stop or replay to it. It replies with the Android release
 * string on success, or with a NULL_VIEW error when no view is stored yet. onDetachedFromEngine
 * removes the handler from all three channels.
 */
package com.example.ysvideoplugin;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the plugin lifecycle receiver and the single call handler for every channel it
 * opens.
 */
public class YsvideopluginPlugin implements FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Each map is keyed by the platform view id that Flutter hands to the factory callback. A
     * second view with the same id replaces the first, and onMethodCall only ever reads key 0.
     */
    private final Map<Integer, QnNativeView> qnNativeViewMap = new HashMap<>();
    private final Map<Integer, QpNativeView> qpNativeViewMap = new HashMap<>();
    /**
     * Both the "ysvideoplugin" and "ysvideoplugin2" factories write here, so whichever of them
     * last created a view with id 0 receives the ys commands.
     */
    private final Map<Integer, YsNativeView> ysNativeViewMap = new HashMap<>();
    /**
     * Kept as fields so onDetachedFromEngine can unregister them; qpVideoChannel is also passed to
     * the Qn factory.
     */
    private MethodChannel qnVideoChannel;
    private MethodChannel qpVideoChannel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

        // The channel name must match the name used on the Dart side, or calls never arrive.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ysvideoplugin_chuanzhi");

        // All three channels share this handler, so method names form one namespace. For example,
        // "mute" sent on any of the channels reaches the Qn view.
        channel.setMethodCallHandler(this);
        Log.d("QnvideopluginPlugin", "dddd.");

        qnVideoChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "qnvideoplugin_chuanzhi");

        // 将本插件设为 MethodChannel 的调用处理器
        qnVideoChannel.setMethodCallHandler(this);

        qpVideoChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "qpvideoplugin_chuanzhi");

// 将本插件设为 MethodChannel 的调用处理器
        qpVideoChannel.setMethodCallHandler(this);


        flutterPluginBinding
                .getPlatformViewRegistry()
                .registerViewFactory(
                        "ysvideoplugin", new YsNativeViewFactory((viewId, view) -> {
                            Log.d("ysvideoplugin", "aaaaa." + viewId.toString());
                            ysNativeViewMap.put(viewId, view);
                        })
                );
      flutterPluginBinding
                .getPlatformViewRegistry()
                .registerViewFactory(
                        "ysvideoplugin2", new YsNativeViewFactory((viewId, view) -> {
                            Log.d("ysvideoplugin2", "aaaaa." + viewId.toString());
                            ysNativeViewMap.put(viewId, view);
                        })
                );
        // qpVideoChannel is handed to this factory, so it has to be created earlier in this
        // method, as it is above; moving that step below would pass null.
        flutterPluginBinding
                .getPlatformViewRegistry()
                .registerViewFactory(
                        "qnvideoplugin", new QnNativeViewFactory((viewId, view) -> {
                            Log.d("QnvideopluginPlugin", "aaaaa." + viewId.toString());
                            qnNativeViewMap.put(viewId, view);
                        },qpVideoChannel)
                );
        flutterPluginBinding
                .getPlatformViewRegistry()
                .registerViewFactory(
                        "qpvideoplugin", new QpNativeViewFactory((viewId, view) -> {
                            Log.d("QpvideopluginPlugin", "aaaaa." + viewId.toString());
                            qpNativeViewMap.put(viewId, view);
                        })
                );
        Log.d("QnvideopluginPlugin", "aaaaa.");

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        Log.d("QnvideopluginPlugin", "dddd."+ String.valueOf((Object) call.arguments()));
        // The cast assumes a map payload. getPlatformVersion and stopp never read it, but the
        // other commands call toString on a looked-up key, so a call without "isjy" or "url"
        // throws a NullPointerException before any reply is sent.
        Map<String, Object> arguments = (Map<String, Object>) call.arguments();
        // Dispatch is by exact, case-sensitive method name, and any name not matched here falls
        // through to notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        }  else if (call.method.equals("qpmute")) {
            // 获取 QpNativeView 实例
            QpNativeView qpNativeView = qpNativeViewMap.get(0);
            // The flag is passed on as text, so a Dart bool true reaches the view as the string
            // "true". This log runs before the null-view check, so a missing key fails even when
            // no view exists.
            Log.d("QpNativeView", "Mute operation called with parameter: " + arguments.get("isjy").toString());

            // 检查 qpNativeView 是否为 null
            if (qpNativeView != null) {
                // 执行操作
                qpNativeView.qpmute(arguments.get("isjy").toString());
                // 返回结果
                result.success("Android " + Build.VERSION.RELEASE);
            } else {
                // Reached when Flutter has not yet created a view with id 0 of this kind. The
                // caller gets a NULL_VIEW error instead of a silent success.
                Log.e("QpNativeView", "Error: QpNativeView is null. Make sure the view is created before calling qpmute.");
                // 返回错误
                result.error("NULL_VIEW", "QpNativeView is null. Make sure the view is created before calling qpmute.", null);
            }
        } else if (call.method.equals("mute")) {
            // 获取 QnNativeView 实例
            QnNativeView qnNativeView = qnNativeViewMap.get(0);
            Log.d("QnNativeView", "Mute operation called with parameter: " + arguments.get("isjy").toString());

            // 检查 qnNativeView 是否为 null
            if (qnNativeView != null) {
                // 执行操作
                qnNativeView.mute(arguments.get("isjy").toString());
                // 返回结果
                result.success("Android " + Build.VERSION.RELEASE);
            } else {
                Log.e("QnNativeView", "Error: QnNativeView is null. Make sure the view is created before calling mute.");
                // 返回错误
                result.error("NULL_VIEW", "QnNativeView is null. Make sure the view is created before calling mute.", null);
            }
        } else if (call.method.equals("stopp")) {
            // 获取 QnNativeView 实例
            QnNativeView qnNativeView = qnNativeViewMap.get(0);
            // 检查 qnNativeView 是否为 null
            if (qnNativeView != null) {
                // 执行操作
                qnNativeView.stopp();
                // 返回结果
                result.success("Android " + Build.VERSION.RELEASE);
            } else {
                // stopp takes no arguments, so it is the only view command that cannot fail on a
                // missing key.
                Log.e("QnNativeView", "Error: QnNativeView is null. Make sure the view is created before calling stopp.");
                // 返回错误
                result.error("NULL_VIEW", "QnNativeView is null. Make sure the view is created before calling stopp.", null);
            }
        } else if (call.method.equals("ysmute")) {
            // 获取 YsNativeView 实例
            YsNativeView ysNativeView = ysNativeViewMap.get(0);
            // Reads the same "isjy" key as the Qn and Qp mute commands but routes it to the ys
            // view.
            Log.d("QnvideopluginPlugin", "Mute operation called with parameter: " + arguments.get("isjy").toString());

            // 检查 ysNativeView 是否为 null
            if (ysNativeView != null) {
                // 执行操作
                ysNativeView.ysmute(arguments.get("isjy").toString());
                // 返回结果
                result.success("Android " + Build.VERSION.RELEASE);
            } else {
                Log.e("YsNativeView", "Error: YsNativeView is null. Make sure the view is created before calling ysmute.");
                // 返回错误
                result.error("NULL_VIEW", "YsNativeView is null. Make sure the view is created before calling ysmute.", null);
            }
        } else if (call.method.equals("chongxinplay")) {
            // 获取 YsNativeView 实例
            YsNativeView ysNativeView = ysNativeViewMap.get(0);
            // Logs the whole argument map before the URL is pulled out. chongxinplay needs a "url"
            // entry, whose toString value is handed to the view.
            Log.d("aaaaa", "chongxinplay called with URL: " + arguments.toString());
            // 检查 ysNativeView 是否为 null
            if (ysNativeView != null) {
                // 执行操作
                ysNativeView.chongxinplay(arguments.get("url").toString());
                // 返回结果
                result.success("Android " + Build.VERSION.RELEASE);
            } else {
                Log.e("YsNativeView", "Error: YsNativeView is null. Make sure the view is created before calling chongxinplay.");
                // 返回错误
                result.error("NULL_VIEW", "YsNativeView is null. Make sure the view is created before calling chongxinplay.", null);
            }
        }



        else {
            // Tells the Dart side that no branch matched, which it surfaces as a missing-plugin
            // error.
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Assumes onAttachedToEngine already created all three channels. The view maps are not
        // cleared here, so stored views stay referenced by this plugin instance.
        channel.setMethodCallHandler(null);
        qnVideoChannel.setMethodCallHandler(null);
        qpVideoChannel.setMethodCallHandler(null);
    }

}
