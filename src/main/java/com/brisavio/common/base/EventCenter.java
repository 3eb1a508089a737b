/*
 * An EventBus message made of an integer event code and optional data of type T.
 */
package com.brisavio.common.base;

/**
 * 描述: EventBus事件，事件码加可选的数据
 */
public class EventCenter<T> {

  private int eventCode;
  private T data;

  public EventCenter(int eventCode) {
    // Data is null when only a code is sent.
    this(eventCode, null);
  }

  public EventCenter(int eventCode, T data) {
    this.eventCode = eventCode;
    this.data = data;
  }

  public int getEventCode() {
    return eventCode;
  }

  public T getData() {
    return data;
  }
}
