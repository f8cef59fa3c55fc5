package com.calvevik.android;

/**
 * Implemented by SingletonC, so CalveVikApp is injected from singleton-level bindings.
 */
public interface CalveVikApp_GeneratedInjector {
  void injectCalveVikApp(CalveVikApp calveVikApp);
}
