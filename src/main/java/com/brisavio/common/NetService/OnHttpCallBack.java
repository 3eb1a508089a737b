package com.brisavio.common.NetService;

/**
 * 描述: 网络请求结果数据回调  成功回调  失败回调
 */

public interface OnHttpCallBack<T> {

  /**
   * The code is passed through to the caller alongside the parsed data.
   */
  void onSuccessful(int code, T data);

  /**
   * Failure keeps the data argument so callers can still read a partial body.
   */
  void onFaild(int code, T data,String msg);


}
