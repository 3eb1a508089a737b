/*
 * Sends form or multipart POST requests through one lazily built Retrofit service and delivers the
 * parsed envelope on the main thread. postHttp and postHttpWithFile turn the parameter map into
 * string or text parts, dropping null values. Both hand the call to request, which registers a
 * subscriber with RxApiManager, runs the network call and JSON parsing on the io scheduler and
 * then posts the result. A subscriber removes itself from the manager before it invokes the
 * callback. The progress dialog is separate: callers show and hide it themselves.
 */
package com.brisavio.common.NetService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brisavio.common.R;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.baseModle.FileUpReq;
import com.brisavio.common.baseUtils.csustomdialog.MainProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述: 网络请求
 * 返回的JSON解析成BaseResponse后在主线程交给onSuccessful（code由调用方判断），
 * 网络或解析失败交给onFaild。每个请求的订阅在完成前保存在RxApiManager中。
 */
public class NetReqModleNew<T> {

  /**
   * This is static, so every instance shares one service.
   */
  private static NetUrlService netUrlService;
  /**
   * This scheduler posts each task to a main-looper Handler, so callbacks can touch views.
   */
  private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  });

  private Context context;
  private MainProgressDialog mProgressDialog;

  public NetReqModleNew(Context context) {
    this.context = context;
  }

  /**
   * Synchronized so two threads calling this for the first time build only one service.
   */
  private static synchronized NetUrlService getService() {
    if (netUrlService == null) {
      // No converter factory is added, so service methods return a raw ResponseBody and parsing
      // happens in request.
      netUrlService = new Retrofit.Builder()
          .baseUrl(Constants.REQUEST_URL_HD)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .build()
          .create(NetUrlService.class);
    }
    return netUrlService;
  }

  public void showProgress() {
    // The dialog is created on first use and then reused by this instance.
    if (mProgressDialog == null) {
      mProgressDialog = new MainProgressDialog(context, R.style.MainProgressDialogStyle);
    }
    mProgressDialog.show();
  }

  public void hindProgress() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * 表单POST，参数值按字符串发送，值为null的参数不发送
   */
  public void postHttp(String url, int taskId, Context context, Map<String, Object> params,
      OnHttpCallBack<BaseResponse> callBack) {
    // Null values are skipped and the rest are sent as text. For example, {page=1, city=null}
    // sends only page="1".
    Map<String, String> fields = new HashMap<>();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      if (entry.getValue() != null) {
        fields.put(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    request(getService().executePost(url, fields), taskId, callBack);
  }

  /**
   * multipart POST：参数作为文本字段，文件都放在req.keyName下
   */
  public void postHttpWithFile(String url, int taskId, Context context, Map<String, Object> params,
      FileUpReq req, OnHttpCallBack<BaseResponse> callBack) {
    // Each non-null parameter becomes a text/plain part.
    Map<String, RequestBody> fields = new HashMap<>();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      if (entry.getValue() != null) {
        fields.put(entry.getKey(),
            RequestBody.create(MediaType.parse("text/plain"), String.valueOf(entry.getValue())));
      }
    }
    List<MultipartBody.Part> parts = new ArrayList<>();
    // Every file goes under the same field name, req.keyName, and keeps its own file name, so
    // "/x/a.jpg" is sent as "a.jpg". The file is read when the body is written, not here.
    for (String path : req.files) {
      File file = new File(path);
      parts.add(MultipartBody.Part.createFormData(req.keyName, file.getName(),
          RequestBody.create(MediaType.parse("application/octet-stream"), file)));
    }
    request(getService().executePostWithFile(url, fields, parts), taskId, callBack);
  }

  private void request(Observable<ResponseBody> observable, final int taskId,
      final OnHttpCallBack<BaseResponse> callBack) {
    Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
      @Override
      public void onNext(BaseResponse response) {
        // Removing the subscriber before the callback stops the manager from holding finished
        // requests. taskId tells a shared callback which request answered.
        RxApiManager.get().remove(this);
        callBack.onSuccessful(taskId, response);
      }

      @Override
      public void onError(Throwable e) {
        RxApiManager.get().remove(this);
        // Only an IOException from the call gets the network message. A read failure in the map
        // step arrives wrapped in a RuntimeException, so it gets the general message instead.
        callBack.onFaild(taskId, null, e instanceof IOException ? "网络连接失败，请检查网络" : "请求失败，请稍后重试");
      }

      @Override
      public void onCompleted() {

      }
    };
    // The subscriber is registered before subscribing, so it is tracked before any event can
    // arrive.
    RxApiManager.get().add(subscriber, subscriber);
    // The call and the parsing both run on the io scheduler. Only the parsed result moves to the
    // main thread.
    observable.subscribeOn(Schedulers.io())
        .map(new Func1<ResponseBody, BaseResponse>() {
          @Override
          public BaseResponse call(ResponseBody body) {
            try {
              // This reads the whole body into one string. Parsing does not check code; callers do
              // that.
              return JSON.parseObject(body.string(), BaseResponse.class);
            } catch (IOException e) {
              // The checked exception is wrapped so it can leave Func1 and reach onError.
              throw new RuntimeException(e);
            }
          }
        })
        .observeOn(MAIN_THREAD)
        .subscribe(subscriber);
  }
}
