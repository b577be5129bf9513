/*
 * Writes a springfox Json object's value() text straight to the fastjson output, unquoted, so JSON
 * that is already serialized is embedded as it is.
 */
package json.serializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * 将 Json 的原始内容直接输出
 */
public class JsonValueSerializer implements ObjectSerializer {

  public static final JsonValueSerializer INSTANCE = new JsonValueSerializer();

  /**
   * The cast is unchecked, so a non-Json object here throws ClassCastException.
   */
  @Override
  public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
    Json json = (Json) object;
    serializer.getWriter().write(json.value());
  }
}
