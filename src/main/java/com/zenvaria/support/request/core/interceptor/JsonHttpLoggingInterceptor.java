/*
 * Logs each HTTP exchange as two indented JSON messages: one built from the request before it is
 * sent, and one from the response after it returns. The level decides whether nothing, only
 * bodies, or bodies with headers are logged. Request data comes from GET query parameters or a
 * non-multipart POST body. Response data comes from a buffered copy of the body, gunzipped when
 * needed, so the caller still gets an unread body. Both messages pass through format before
 * reaching the Logger.
 */
package com.zenvaria.support.request.core.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONObject;

/**
 * An OkHttp interceptor which logs request and response information as formatted JSON.
 */
public class JsonHttpLoggingInterceptor implements Interceptor {

  private static final String empty = "  ";

  public JsonHttpLoggingInterceptor() {
    this(Logger.DEFAULT);
  }

  public JsonHttpLoggingInterceptor(Logger logger) {
      this.logger = logger;
  }

  public interface Logger {
      void log(String message);

      /**
       * Default sink: each message goes to the project logger under the tag "okhttp_log".
       */
      Logger DEFAULT = (message) -> com.zenvaria.support.log.Logger.log("okhttp_log", message);
  }

  public enum Level {
    /**
     * No logs.
     */
    NONE,
    /**
     * Logs request and response bodies without headers.
     */
    BODY,
    /**
     * Logs request and response bodies together with their headers.
     */
    BODY_AND_HEADERS,
  }

  private final Logger logger;

  /**
   * Volatile so a setLevel call from another thread is seen by the next intercept; the default
   * logs headers too.
   */
  private volatile Level level = Level.BODY_AND_HEADERS;

  /**
   * Change the level at which this interceptor logs.
   */
  public JsonHttpLoggingInterceptor setLevel(Level level) {
    if (level == null) {
      throw new NullPointerException("level == null. Use Level.NONE instead.");
    }
    this.level = level;
    return this;
  }

  public Level getLevel() {
    return level;
  }

  @NonNull
  @Override
  public Response intercept(Chain chain) throws IOException {
    // Read once into a local so a concurrent setLevel cannot switch levels partway through one
    // exchange.
    Level level = this.level;

    Request request = chain.request();
    if (level == Level.NONE) {
      return chain.proceed(request);
    }

    boolean logHeaders = false;

    if(level == Level.BODY_AND_HEADERS){
      logHeaders = true;
    }

    // Any failure while building the request log is printed and swallowed, so logging never stops
    // the request from being sent.
    try {

      String requestBodyStr = "";

      // A TreeMap prints keys sorted, and for a repeated name only its first value is kept, e.g.
      // ?b=2&a=1&a=3 logs {"a":"1","b":"2"}.
      if ("GET".equalsIgnoreCase(request.method())) {
        Map<String, String> parameterMap = new TreeMap<String, String>();
        final HttpUrl httpUrl = request.url();
        for (String key : httpUrl.queryParameterNames()) {
          parameterMap.put(key, httpUrl.queryParameter(key));
        }
        requestBodyStr = new Gson().toJson(parameterMap);
      } else if ("POST".equalsIgnoreCase(request.method())) {
        final RequestBody requestBody = request.body();
        // Other POST bodies are written into a memory buffer and read back as UTF-8. Other
        // methods, such as PUT, log no body.
        if (requestBody != null && !(requestBody instanceof MultipartBody)) {
          final Buffer buffer = new Buffer();
          requestBody.writeTo(buffer);
          requestBodyStr = buffer.readUtf8();
        }
      }

      JSONObject requestJsonObject = new JSONObject();
      requestJsonObject.put("请求URL",request.url());
      requestJsonObject.put("请求方式",request.method());

      if(logHeaders){
        Map<String, String> parameterMap = new TreeMap<String, String>();
        String headersJson = "";
        Headers  requestHeaders = request.headers();

        int headersSize = requestHeaders.size();

        for (int i = 0; i < headersSize; i++) {
          parameterMap.put(requestHeaders.name(i), requestHeaders.value(i));
          // Re-serialized on each pass, so after the loop it holds the whole sorted map. With zero
          // headers it stays empty, and the check below logs an empty string.
          headersJson = new Gson().toJson(parameterMap);
        }

        if (headersJson.equalsIgnoreCase("")) {
          requestJsonObject.put("请求Header", "");
        } else {
          requestJsonObject.put("请求Header",new JSONObject(headersJson));
        }
      }

      // A non-empty body is parsed as a JSON object so it nests in the log rather than showing as
      // one escaped string.
      if(!TextUtils.isEmpty(requestBodyStr)){
        requestJsonObject.put("请求参数",new JSONObject(requestBodyStr));
      }

      String message = requestJsonObject.toString();
      message = format(message);
      // Strips every backslash from the formatted text, so escaped sequences such as \/ in the
      // serialized URL print as /.
      message = message.replace("\\", "");
      logger.log(message);

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Timing starts after the request log, so it measures only the downstream chain and the
    // network.
    long startNs = System.nanoTime();
    Response response;
    try {
      response = chain.proceed(request);
    } catch (Exception e) {
      // Failures are logged and rethrown unchanged, so callers see the original exception and no
      // response log is written.
      logger.log("<-- HTTP FAILED: " + e);
      throw e;
    }
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

    try {

      JSONObject requestJsonObject = new JSONObject();
      requestJsonObject.put("请求URL",request.url());
      requestJsonObject.put("请求方式",request.method());

      requestJsonObject.put("响应耗时",tookMs+"ms");
      requestJsonObject.put("响应码",response.code());


      if(logHeaders){

        String headersJson = "";
        Map<String, String> parameterMap = new TreeMap<String, String>();
        Headers responseHeaders = response.headers();
        int responseHeadersSize = responseHeaders.size();
        for (int i = 0; i < responseHeadersSize; i++) {
          parameterMap.put(responseHeaders.name(i), responseHeaders.value(i));
          headersJson = new Gson().toJson(parameterMap);
        }

        requestJsonObject.put("响应Header",new JSONObject(headersJson));

      }

      // A response without a body produces no response log at all, even when headers were
      // collected.
      if (response.body() != null) {
        String bodyString = "";
        ResponseBody tempResponseBody = response.body();
        if (tempResponseBody != null) {
          BufferedSource source = tempResponseBody.source();
          // Asks the source to buffer the whole body; reading a clone of that buffer later leaves
          // the caller's body unconsumed.
          source.request(Long.MAX_VALUE); // Buffer the entire body.
          Buffer buffer = source.buffer();
          Buffer clone = null;
          // A gzip body is inflated from a clone, keeping the compressed bytes in the source
          // buffer for whoever reads the body next.
          if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            clone = new Buffer();
            GzipSource gzippedResponseBody = new GzipSource(buffer.clone());
            clone.writeAll(gzippedResponseBody);
          } else {
            clone = buffer.clone();
          }
          bodyString = clone.readUtf8();

          // A JSON object body is nested as an object. Anything else, such as an array or plain
          // text, makes the parse throw and is logged as a raw string.
          try {
            JSONObject json = new JSONObject(bodyString);
            requestJsonObject.put("返回结果",json);
          } catch (Exception e) {
            requestJsonObject.put("返回结果",bodyString);
          }
          String message = requestJsonObject.toString();
          message = format(message);
          message = message.replace("\\", "");

          logger.log(message);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return response;
  }
  /**
   * 将bytebuffer转为byte[]
   */
  public static byte[] bytebuffer2ByteArray(ByteBuffer buffer) {

    // 重置 limit
    buffer.flip();
    // flip sets limit to the old position and position to zero, so a buffer just filled with 5
    // bytes yields a 5-byte array. The loop then moves the position up to the limit.
    byte[] data = new byte[buffer.limit() - buffer.position()];
    for (int i = 0; i < data.length; i++) {
      data[i] = buffer.get();
    }

    return data;

  }

  /**
   * byte[]数组转化为bytebuffer
   */
  public static ByteBuffer byte2Buffer(byte[] bytes) {

    // Capacity equals the array length, so after put and flip the buffer reads back exactly
    // bytes.length bytes from position 0.
    ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
    buffer.put(bytes);
    // 重置 limit 和postion 值否则 buffer 读取数据都是0；
    buffer.flip();

    return buffer;
  }
  /**
   * Pretty-prints JSON in one character scan. '{' and '[' raise the indent and start a new line,
   * ',' starts a line at the current indent, '}' and ']' drop the indent before closing, and
   * quoted strings are copied as they are. For {"a":1,"b":[2]}, { is followed by "a":1 and "b":[
   * at indent 1, then 2 at indent 2, then ] and } dedented, with a newline before and after. On
   * any exception the input is returned unformatted.
   */
  public static String format(String jsonStr) {
    try {
      StringBuilder sb = new StringBuilder();
      char current;
      int indent = 0;
      sb.append("\n");
      for (int i = 0; i < jsonStr.length(); i++) {
        current = jsonStr.charAt(i);
        switch (current) {
          case '"':
            sb.append(current);
            // Skips past the opening quote, then copies up to the first unescaped quote, so commas
            // and braces inside strings do not change the layout.
            i++;
            while (i < jsonStr.length()) {//考虑转义字符\" ,以及字符串本为\\的情况
              current = jsonStr.charAt(i);
              sb.append(current);
              if (current == '"' && isDoubleSerialBackslash(jsonStr, i - 1)) {
                break;
              }
              i++;
            }
            break;
          case ',':
            sb.append(',');
            sb.append('\n');
            sb.append(getEmpty(indent));
            break;
          case '[':
          case '{':
            indent++;
            sb.append(current);
            sb.append('\n');
            sb.append(getEmpty(indent));
            break;
          case ']':
          case '}':
            indent--;
            sb.append('\n');
            sb.append(getEmpty(indent));
            sb.append(current);
            break;
          default:
            sb.append(current);
            break;
        }
      }
      sb.append("\n");
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return jsonStr;
    }
  }

  /**
   * Counts the run of backslashes ending at index; an even count, including zero, means the
   * following quote is real. For \" the count is 1, so the quote is escaped; for \\" it is 2, so
   * the quote ends the string.
   */
  private static boolean isDoubleSerialBackslash(String jsonStr, int index) {
    int count = 0;
    while (index > -1) {
      if (jsonStr.charAt(index) == '\\') {
        count++;
        index--;
      } else {
        break;
      }
    }
    return count % 2 == 0;
  }

  private static String getEmpty(int count) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++) {
      sb.append(empty);
    }
    return sb.toString();
  }
}
