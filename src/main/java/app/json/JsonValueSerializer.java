/*
 * fastjson serializer that writes a springfox Json's value() string straight to the output,
 * unquoted and unescaped, so JSON text already built is embedded as is.
 */
package app.json;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueSerializer implements ObjectSerializer {
    public static final JsonValueSerializer instance = new JsonValueSerializer();

    @Override
    public void write(JSONSerializer serializer, Object value, Object fieldName, Type fieldType, int features) {
        // The cast throws ClassCastException if any non-Json value reaches this serializer.
        serializer.getWriter().write(((Json)value).value());
    }
}
