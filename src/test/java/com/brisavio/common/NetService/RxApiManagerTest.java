/*
 * Tests the tag-keyed registry of subscriptions in the RxApiManager singleton: cancelling one tag,
 * cancelling all tags, and removing a tag so that later cancels skip it. Empty subscriptions serve
 * as markers, and their unsubscribed state shows what was cancelled.
 */
package com.brisavio.common.NetService;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class RxApiManagerTest {

    @After
    public void tearDown() {
        // The singleton outlives each test, so its entries are cleared to keep them from leaking
        // into the next test.
        RxApiManager.get().removeAll();
    }

    @Test
    public void cancelUnsubscribesOnlyThatTag() {
        Subscription a = Subscriptions.empty();
        Subscription b = Subscriptions.empty();
        RxApiManager.get().add("a", a);
        RxApiManager.get().add("b", b);
        RxApiManager.get().cancel("a");
        // An unknown tag must be ignored without error.
        RxApiManager.get().cancel("unknown");
        assertTrue(a.isUnsubscribed());
        assertFalse(b.isUnsubscribed());
    }

    @Test
    public void cancelAllUnsubscribesEveryTag() {
        Subscription a = Subscriptions.empty();
        Subscription b = Subscriptions.empty();
        RxApiManager.get().add("a", a);
        RxApiManager.get().add("b", b);
        RxApiManager.get().cancelAll();
        assertTrue(a.isUnsubscribed());
        assertTrue(b.isUnsubscribed());
    }

    @Test
    public void removedTagIsNoLongerCancelled() {
        Subscription a = Subscriptions.empty();
        RxApiManager.get().add("a", a);
        // remove drops the entry without unsubscribing it, so the later cancelAll leaves a
        // untouched.
        RxApiManager.get().remove("a");
        RxApiManager.get().cancelAll();
        assertFalse(a.isUnsubscribed());
    }
}
