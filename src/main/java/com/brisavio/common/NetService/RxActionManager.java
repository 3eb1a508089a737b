/*
 * Contract for tracking Rx subscriptions by tag and cancelling them.
 */
package com.brisavio.common.NetService;

import rx.Subscription;

public interface RxActionManager<T> {
  void add(T tag, Subscription subscription);

  void remove(T tag);

  void cancel(T tag);

  void cancelAll();

}
