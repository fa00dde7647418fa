package com.draronor.apps.duplicate;

public class Apps extends b.n.b_2 {
  @Override
  public void onCreate() {
    super.onCreate();
    getApplicationContext();
    // Runs once per process, before any activity, service or receiver is created.
    d.e.f.a.a.b_2.a(this);
  }
}
