/*
 * Walks a compact JSON string and writes each scalar it meets as a name=value& pair into output,
 * building the name from the stack of enclosing keys. parseValue advances the shared position as
 * it reads; it returns scalars as text and returns null for objects and arrays once their fields
 * are written. Callers set json, position and output first. For example, {"a":{"b":[1,2]}} yields
 * a[b][]=1&a[b][]=2&.
 */
package nz.co.alvorio.android.services;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Stack;

public class JsonToFormEncoder {
  public String json;
  public int position;
  public StringBuilder output;
  public final Stack<String> nameStack = new Stack<String>();

  /**
   * Null means an object or array whose fields are already written. Only the value is URL-encoded;
   * names are written as parsed, and a null stack entry becomes empty brackets.
   */
  public final void appendField(String value) {
    if (value == null) {
      return;
    }

    output.append(nameStack.get(0));
    int size = nameStack.size();
    for (int i = 1; i < size; i += 1) {
      output.append("[");
      if (nameStack.get(i) != null) {
        output.append(nameStack.get(i));
      }
      output.append("]");
    }

    try {
      value = URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.getLocalizedMessage();
    }

    output.append("=").append(value).append("&");
  }

  /**
   * Any other character, including whitespace between tokens, reaches the final branch and throws.
   */
  public final String parseValue() throws ParseException {
    char firstChar = json.charAt(position);

    if (firstChar == '"') {
      position += 1;
      String value = "";
      while (json.charAt(position) != '"') {
        // A backslash and the character after it are both kept as written, so escapes are not
        // decoded, but an escaped quote does not end the string.
        if (json.charAt(position) == '\\') {
          value += json.charAt(position);
          position += 1;
        }
        value += json.charAt(position);
        position += 1;
      }
      if (json.charAt(position) != '"') {
        throw new ParseException("Error parsing string.", position);
      }
      position += 1;
      return value;
    } else if (firstChar == '[') {
      position += 1;
      if (json.charAt(position) != ']') {
        nameStack.push(null);
        do {
          String value = parseValue();
          appendField(value);
        } while (json.charAt(position++) == ',');
        nameStack.pop();
        // The loop's post-increment has passed the closing bracket, so position steps back to let
        // the check below see it.
        position -= 1;
      }
      if (json.charAt(position) != ']') {
        throw new ParseException("Error parsing list.", position);
      }
      position += 1;
    } else if (firstChar == '{') {
      position += 1;
      if (json.charAt(position) != '}') {
        do {
          String name = parseValue();
          nameStack.push(name);
          if (json.charAt(position) != ':') {
            throw new ParseException("Error parsing property.", position);
          }
          position += 1;
          String value = parseValue();
          appendField(value);
          nameStack.pop();
        } while (json.charAt(position++) == ',');
        position -= 1;
      }
      if (json.charAt(position) != '}') {
        throw new ParseException("Error parsing object.", position);
      }
      position += 1;
    } else if (Character.isLetterOrDigit(firstChar) || firstChar == '_' || firstChar == '.'
        || firstChar == '-') {
      String value = "";
      do {
        value += json.charAt(position);
        position += 1;
      } while (Character.isLetterOrDigit(json.charAt(position)) || (json.charAt(position) == '_')
          || (json.charAt(position) == '.'));
      return value;
    } else {
      throw new ParseException("Error parsing value.", position);
    }

    return null;
  }
}
