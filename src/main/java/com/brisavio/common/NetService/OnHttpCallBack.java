package com.brisavio.common.NetService;

/**
 * 描述: 网络请求结果数据回调  成功回调  失败回调
 */

public interface OnHttpCallBack<T> {

  /**
   * The task id of the request is passed through to the caller alongside the parsed data.
   */
  void onSuccessful(int taskId, T data);

  /**
   * Failure keeps the data argument so callers can still read a partial body.
   */
  void onFaild(int taskId, T data,String msg);


}
