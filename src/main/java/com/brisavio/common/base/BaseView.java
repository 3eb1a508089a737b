/*
 * View contract that receives its presenter, typed by parameter T.
 */
package com.brisavio.common.base;

public interface BaseView<T> {
  /**
   * 设置给p层进行赋值
   */
  void setPresenter(T presenter);

}
