/*
 * Keeps one process-wide map from caller tags to RxJava subscriptions so that requests can be
 * cancelled by tag. add stores an entry under its tag. cancel unsubscribes the entry if it is
 * still active and then drops it, and cancelAll applies cancel to every tag. remove and removeAll
 * only forget entries and do not unsubscribe.
 */
package com.brisavio.common.NetService;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Subscription;

public class RxApiManager implements RxActionManager<Object> {
  private static RxApiManager sInstance = null;
  private Map<Object, Subscription> maps;

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private RxApiManager() {
    this.maps = new HashMap<>();
  }

  /**
   * Creates the single instance on first use; the second null check inside the lock stops two
   * threads that both passed the first check from each building one.
   */
  public static RxApiManager get() {
    if(sInstance == null) {
      synchronized(RxApiManager.class) {
        if(sInstance == null) {
          sInstance = new RxApiManager();
        }
      }
    }

    return sInstance;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void add(Object tag, Subscription subscription) {
    // A tag added twice keeps only the latest subscription, and cancel will no longer reach the
    // earlier one.
    this.maps.put(tag, subscription);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void remove(Object tag) {
    if(!this.maps.isEmpty()) {
      this.maps.remove(tag);
    }

  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void removeAll() {
    if(!this.maps.isEmpty()) {
      this.maps.clear();
    }

  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void cancel(Object tag) {
    if(!this.maps.isEmpty()) {
      if(this.maps.get(tag) == null) {
        return;
      }

      if(!this.maps.get(tag).isUnsubscribed()) {
        this.maps.get(tag).unsubscribe();
      }
      this.maps.remove(tag);
    }

  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void cancelAll() {
    if(!this.maps.isEmpty()) {
      // cancel() removes entries, so iterate over a copy of the keys
      Set<Object> keys = new HashSet<>(this.maps.keySet());

      for (Object apiKey : keys) {
        this.cancel(apiKey);
      }
    }

  }
}
