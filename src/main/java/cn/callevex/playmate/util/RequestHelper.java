/*
 * Builds requests for the SDK's HttpFacade and sends them. Each request carries the client id and
 * a single "param" entry of auth text from buildAuthParams. GET requests also set method 1 and a
 * 15000 timeout. The POST helpers leave method and timeout to the builder's defaults and add form
 * pairs or an entity.
 */
package cn.callevex.playmate.util;

import android.content.Context;

import cn.a.a.b.b.storage.AccountManager;
import cn.talrolor.sdk.core.HttpFacade;
import cn.talrolor.sdk.core.handler.ResponseHandler;
import cn.talrolor.sdk.core.http.RequestConfig;
import cn.a.a.telephony.SubscriberIdReader;
import cn.callevex.playmate.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class RequestHelper {

  public static RequestConfig buildRequest(Context context) {
    RequestConfig config = new RequestConfig.Builder()
    .setClientId(AppConfig.getClientId())
    .setMethod(1)
    .setTimeout(15000)
    .setParams(buildAuthParams(context)).build();
    return config;
  }
  
  public static void get(Context context, String url, ResponseHandler handler) {
    HttpFacade.getInstance().get(url, buildRequest(context), handler);
  }
  
  /**
   * Identical to get: the request config is the same and only the argument name differs.
   */
  public static void getWithCallback(Context context, String url, ResponseHandler task) {
    HttpFacade.getInstance().get(url, buildRequest(context), task);
  }
  
  
  public static void postForm(Context context, String url, ResponseHandler handler, List<NameValuePair> formparams) {
    RequestConfig config = new RequestConfig.Builder().setFormParams(formparams)
    .setClientId(AppConfig.getClientId())
    .setParams(buildAuthParams(context)).build();
    HttpFacade.getInstance().post(url, config, handler);
  }


  public static void postEntity(Context context, String url, ResponseHandler handler, HttpEntity entity) {
    RequestConfig config = new RequestConfig.Builder().setEntity(entity)
    .setClientId(AppConfig.getClientId())
    .setParams(buildAuthParams(context)).build();
    HttpFacade.getInstance().post(url, config, handler);
  }

  /**
   * Produces one "param" entry holding query-style text such as
   * access_token=T&client_id=C&version=12&version_name=1.2&os=android&imsi=S. The session token
   * and subscriber id are read on each call. If a read throws, the error is printed and an empty
   * map is returned.
   */
  public static Map<String, String> buildAuthParams(Context context) {
    Map<String, String> params = null;
    try {
      params = new HashMap<String, String>();
      StringBuilder builder = new StringBuilder();
      builder.append("access_token=").append(AccountManager.getSessionToken(context))
      .append("&client_id=").append(AppConfig.getClientId())
      .append("&version=").append(AppConfig.getVersionCode())
      .append("&version_name=").append(AppConfig.versionName)
      .append("&os=android").append("&imsi=").append(SubscriberIdReader.getSubscriberId(context));
      params.put("param", builder.toString());
    } catch(Exception e) {
      LogUtils.printError(e);
    }
    return params;
  }

  /**
   * Uses the same scheme without the token, version name and os, giving
   * client_id=C&version=12&imsi=S. It also returns an empty map if a read throws.
   */
  public static Map<String, String> buildParams(Context context) {
    Map<String, String> params = null;
    try {
      params = new HashMap<String, String>();
      StringBuilder builder = new StringBuilder();
      builder.append("client_id=").append(AppConfig.getClientId())
      .append("&version=").append(AppConfig.getVersionCode())
      .append("&imsi=").append(SubscriberIdReader.getSubscriberId(context));
      params.put("param", builder.toString());
    } catch(Exception e) {
      LogUtils.printError(e);
    }
    return params;
  }

}
