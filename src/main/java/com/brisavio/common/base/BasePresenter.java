/*
 * Presenter contract exposing one method, start, to begin work.
 */
package com.brisavio.common.base;

public interface BasePresenter {
  void start();
}
