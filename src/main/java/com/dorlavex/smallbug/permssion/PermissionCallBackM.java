/*
 * Two callbacks receive a request code with the permissions granted or denied.
 */
package com.dorlavex.smallbug.permssion;

/**
 * 权限请求回调接口
 *
 */
public interface PermissionCallBackM {

    void onPermissionGrantedM(int requestCode, String... perms);

    void onPermissionDeniedM(int requestCode, String... perms);
}
