/*
 * Builds a message from a template with %s placeholders without failing on its arguments. Each
 * argument is first turned into a string in place, then the placeholders are filled in order, and
 * any arguments left over are listed at the end.
 */
package app.jalnetia.graph;

import java.util.logging.Level;
import java.util.logging.Logger;

import app.text.StringSizes;

public final class LenientFormatter {
    // Replaces each "%s" with the next argument; arguments left over are appended in square brackets.
    public static String format(String template, Object... args) {
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            // A null argument becomes the text null. A toString that throws is logged as a warning
            // and replaced by a marker naming the object's class, its identity hash and the
            // exception class.
            Object arg = args[argIndex];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    String objectName = new StringBuilder(StringSizes.addLength(className.length() + 1, hash)).append(className).append('@').append(hash).toString();
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectName, e);
                    String exceptionName = e.getClass().getName();
                    arg = new StringBuilder(StringSizes.addLength(9, objectName) + exceptionName.length()).append("<").append(objectName).append(" threw ").append(exceptionName).append(">").toString();
                }
            }

            // This writes back into args, so an array a caller passes directly holds the converted
            // strings afterwards.
            args[argIndex] = arg;
        }

        int templateLength = template.length();
        StringBuilder builder = new StringBuilder(templateLength + args.length * 16);
        int start = 0;

        int argIndex;
        int placeholder;
        // The loop stops at whichever runs out first; for example, format("%s and %s", "x") gives
        // "x and %s", and format("a %s", 1, 2, 3) gives "a 1 [2, 3]".
        for(argIndex = 0; argIndex < args.length && (placeholder = template.indexOf("%s", start)) != -1; ++argIndex) {
            builder.append(template, start, placeholder);
            builder.append(args[argIndex]);
            start = placeholder + 2;
        }

        builder.append(template, start, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex++]);

            while(argIndex < args.length) {
                builder.append(", ");
                builder.append(args[argIndex++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
