/*
 * Delegate callbacks for app creation, low memory, memory trimming and termination.
 */
package com.brisavio.common.base;

public interface ApplicationDelegate {

  void onCreate(BaseApp application, ApplicationDelegate delegate);
  /**
   * 内存低
   */
  void onLowMemory();

  /**
   * 进程终止时
   */
  void onTerminate();

  void onTrimMemory(int level);
}
