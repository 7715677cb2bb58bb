package app.json;

import serializer.DepositDialog;
import serializer.ValueSerializer;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueSerializer implements ValueSerializer {
    public static final JsonValueSerializer instance = new JsonValueSerializer();

    @Override
    public void serialize(DepositDialog dialog, Object value, Object field, Type fieldType, int features) {
        // Writes value() as is, with no quoting; a non-Json value throws ClassCastException.
        dialog.getWriter().write(((Json)value).value());
    }
}
