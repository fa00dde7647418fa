/*
 * Multidex application class that passes itself to b_2.a on creation.
 */
package com.draronor.apps.duplicate;

import androidx.multidex.MultiDexApplication;

public class Apps extends MultiDexApplication {
  @Override
  public void onCreate() {
    super.onCreate();
    d.e.f.a.a.b_2.a(this);
  }
}
