package com.example.ysvideoplugin;

public final class R {
  private R() {}
}
