/*
 * Retrofit service whose calls each take a full request URL and return the raw ResponseBody as an
 * RxJava Observable, so parsing is left to the caller. executeGet sends the map as query
 * parameters and executePost sends it as form fields. executePostData sends an object as the body,
 * converted by the Retrofit instance's converter. The multipart calls send file parts from a list,
 * and executePostWithFile also sends text parts from a map.
 */
package com.brisavio.common.NetService;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述: 网络请求常用接口
 */

public interface NetUrlService {


  @GET Observable<ResponseBody> executeGet(@Url String url,
    @QueryMap Map<String, String> maps);

  @FormUrlEncoded @POST
  Observable<ResponseBody> executePost(@Url String url, @FieldMap Map<String,
      String> maps);

  @POST Observable<ResponseBody> executePostData(@Url String url,
    @Body Object obj);

  @Multipart @POST Observable<ResponseBody> executePostWithFile(@Url String url,
    @PartMap() Map<String, RequestBody> maps,@Part List<MultipartBody.Part> parts);
  
  @Multipart @POST Observable<ResponseBody> updateFile(@Url String
    url,@Part List<MultipartBody.Part> maps);

  @Multipart @POST() Observable<ResponseBody> updateFiles(@Url String
    url,@Part List<MultipartBody.Part> maps);
}
