/*
 * Decides which heartbeat kind is due for an SDK by asking HeartBeatInfoStorage about a single
 * timestamp, and publishes itself to the component system as HeartBeatInfo. component() declares a
 * required Context and the set of HeartBeatConsumer. Its factory calls the Context constructor,
 * which wraps the storage lookup in a Lazy and builds an executor before handing over to the
 * three-argument constructor.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultHeartBeatInfo implements HeartBeatInfo {
  private static final ThreadFactory THREAD_FACTORY;

  static {
    // Every thread the pool creates carries this fixed name.
    THREAD_FACTORY = runnable -> new Thread(runnable, "heartbeat-information-executor");
  }

  /**
   * HeartBeatInfoStorage.getInstance runs when get() is first called, not when this object is
   * built.
   */
  private Provider<HeartBeatInfoStorage> storageProvider;

  DefaultHeartBeatInfo(final Context context, final Set<HeartBeatConsumer> consumers) {
    // At most one thread, created on demand and ended after 30 s idle. The queue is unbounded, so
    // extra tasks wait instead of adding threads.
    this(
        new Lazy<>(() -> HeartBeatInfoStorage.getInstance(context)),
        consumers,
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ 30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            THREAD_FACTORY));
  }

  public static Component<HeartBeatInfo> component() {
    Component.Builder builder =
        Component.builder(HeartBeatInfo.class);

    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));

    // Runs when the container creates HeartBeatInfo, passing the Context and whatever consumers
    // are registered, possibly none.
    builder.factory(
        container -> new DefaultHeartBeatInfo(container.get(Context.class), container.setOf(HeartBeatConsumer.class)));
    return builder.build();
  }

  @Override
  public HeartBeat getHeartBeatCode(String sdk) {
    // One timestamp serves both checks, so they judge the same instant.
    long millis = System.currentTimeMillis();

    // Both checks always run, SDK first, with no short-circuit.
    boolean sdkHeartBeat = storageProvider.get().shouldSendSdkHeartBeat(sdk, millis);
    boolean globalHeartBeat = storageProvider.get().shouldSendGlobalHeartBeat(millis);

    // Both true gives COMBINED; otherwise global takes precedence over SDK.
    if (sdkHeartBeat && globalHeartBeat) {
      return HeartBeat.COMBINED;
    } else if (globalHeartBeat) {
      return HeartBeat.GLOBAL;
    } else if (sdkHeartBeat) {
      return HeartBeat.SDK;
    } else {
      return HeartBeat.NONE;
    }
  }

  /**
   * Takes the storage provider directly, so a caller can supply its own storage.
   */
  DefaultHeartBeatInfo(
      Provider<HeartBeatInfoStorage> heartBeatProvider, Set<HeartBeatConsumer> consumers, Executor executor) {
    this.storageProvider = heartBeatProvider;
  }
}
