/*
 * One-method interface for injecting a MainActivity; ActivityC implements it.
 */
package com.calvevik.android;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
