/*
 * Mirrors the common response envelope. NetReqModleNew fills it from the response body with
 * fastjson by property name, so code, message and data must keep these names.
 */
package com.brisavio.common.NetService;

/**
 * 描述: 接口统一返回 {"code":1,"message":"...","data":...}
 * data为数组或对象时保存其JSON文本，由调用方自己解析。
 */
public class BaseResponse<T> {

  private int code;
  private String message;
  /**
   * Callers parse this text into their own types, for example with JSON.parseObject on getData().
   */
  private String data;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }
}
