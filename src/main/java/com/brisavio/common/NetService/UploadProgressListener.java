/*
 * Receives upload progress as an amount done out of total.
 */
package com.brisavio.common.NetService;

public interface UploadProgressListener {
  public void onProgress(long progress, long total);
}
