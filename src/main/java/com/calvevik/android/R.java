package com.calvevik.android;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int emerald_green = 0x7f050059;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_calvevik_logo = 0x7f070091;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_CalveVik = 0x7f0f0233;

    public static int Theme_CalveVik_Splash = 0x7f0f0234;
  }

  public static final class xml {
    private xml() {
    }

    public static int file_paths = 0x7f110000;
  }
}
