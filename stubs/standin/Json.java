// Stand-in server (see StandInServer): writes the JSON bodies that the lost mobilelistener.aspx, the weather service
// and the places search sent. Written by hand because the server must also run without Android's org.json.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() {
    }

    // An object that keeps its keys in the order they are put.
    static Map<String, Object> obj() {
        return new LinkedHashMap<>();
    }

    static List<Object> list() {
        return new ArrayList<>();
    }

    // The given keys of a data row, typed by suffix: "Key:i" integer, "Key:d" number, "Key:b" boolean, "Key" text.
    // A missing or empty value is 0, 0.0, false or "", never null.
    static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> o = obj();
        for (String k : keys) {
            int colon = k.indexOf(':');
            String name = colon < 0 ? k : k.substring(0, colon);
            char type = colon < 0 ? 's' : k.charAt(colon + 1);
            o.put(name, typed(row.get(name), type));
        }
        return o;
    }

    static Object typed(String value, char type) {
        String v = value == null ? "" : value.trim();
        switch (type) {
            case 'i':
                return v.isEmpty() ? 0L : Long.parseLong(v);
            case 'd':
                return v.isEmpty() ? 0.0 : Double.parseDouble(v);
            case 'b':
                return "true".equalsIgnoreCase(v);
            default:
                return value == null ? "" : value;
        }
    }

    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("\"\"");
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<Object>) value) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            quote(sb, value.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
