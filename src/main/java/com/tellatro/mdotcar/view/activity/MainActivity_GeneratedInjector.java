/*
 * Lets the dependency graph inject a MainActivity's members through one method.
 */
package com.tellatro.mdotcar.view.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
