package com.google.firebase.m;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.w;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f_2 {
  private static final ThreadFactory b;

  static {
    b = runnable -> new Thread(runnable, "heartbeat-information-executor");
  }

  private com.google.firebase.n.b_2<g> a;

  d_2(final Context context, final Set<e_2> set) {
    // At most one thread, created on demand and ended after 30 s idle. The queue is unbounded, so
    // extra tasks wait instead of adding threads.
    this(
        new w(() -> g.a(context)),
        set,
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ 30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            b));
  }

  public static com.google.firebase.components.d_2<f_2> b() {
    com.google.firebase.components.d_2.b_2 builder =
        com.google.firebase.components.d_2.a(f_2.class);

    builder.b(q.i(Context.class));
    builder.b(q.j(e_2.class));

    builder.e(
        container -> new d_2(container.a(Context.class), container.b(e_2.class)));
    return builder.c();
  }

  @Override
  public f_2.a_2 a(String sdk) {
    // One timestamp serves both checks, so they judge the same instant.
    long millis = System.currentTimeMillis();

    // Both checks always run, SDK first, with no short-circuit.
    boolean sdkHeartBeat = a.get().d(sdk, millis);
    boolean globalHeartBeat = a.get().c(millis);

    // Both true gives COMBINED; otherwise global takes precedence over SDK.
    if (sdkHeartBeat && globalHeartBeat) {
      return f_2.a_2.COMBINED;
    } else if (globalHeartBeat) {
      return f_2.a_2.GLOBAL;
    } else if (sdkHeartBeat) {
      return f_2.a_2.SDK;
    } else {
      return f_2.a_2.NONE;
    }
  }

  d_2(
      com.google.firebase.n.b_2<g> heartBeatProvider, Set<e_2> set, Executor executor) {
    this.a = heartBeatProvider;
  }
}
