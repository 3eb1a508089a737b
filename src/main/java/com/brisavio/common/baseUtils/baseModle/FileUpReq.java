/*
 * Lists local file paths to upload under one multipart field name.
 */
package com.brisavio.common.baseUtils.baseModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件：files为本地文件路径，都以keyName为字段名上传
 */
public class FileUpReq {
    public String keyName;
    /**
     * It starts empty, not null, so callers can add paths directly.
     */
    public List<String> files = new ArrayList<>();
}
