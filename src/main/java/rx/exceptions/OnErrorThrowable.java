package rx.exceptions;

import java.io.Serializable;
import java.util.HashSet;

public final class OnErrorThrowable extends RuntimeException {

    private static final long serialVersionUID = -569558213262703934L;
    private Object value;
    private boolean hasValue = false;

    /**
     * Attaches an {@link OnNextValue} holding the given value as the last cause of the
     * throwable's cause chain, unless the root cause already is one for that value.
     *
     * @param t the throwable to attach the value to
     * @param value the value to include in the message of the OnNextValue
     * @return the given throwable
     */
    public static Throwable a(Throwable t, Object value) {
        int depth = 0;
        // limits how far the cause chain is followed
        final int MAX_DEPTH = 25;

        // After 25 causes the walk stops on a placeholder, so the check below fails and a value is
        // attached.
        Throwable r = t;
        // find root cause
        while (r.getCause() != null) {
            if (depth++ < MAX_DEPTH) {
                r = r.getCause();
            } else {
                r = new RuntimeException("Stack too deep to get final cause");
                break;
            }
        }
        // Identity comparison: an equal but distinct value still gets a new OnNextValue.
        if (r instanceof OnNextValue && ((OnNextValue) r).a() == value) {
            return t;
        }

        OnNextValue e = new OnNextValue(value);
        // Causes already passed are recorded so a cycle in the chain ends the walk instead of
        // looping forever.
        HashSet<Throwable> seenTh = new HashSet<Throwable>();
        r = t;
        depth = 0;
        while (r.getCause() != null) {
            if (depth++ < MAX_DEPTH) {
                r = r.getCause();

                if (seenTh.contains(r.getCause())) {
                    break;
                } else {
                    seenTh.add(r.getCause());
                }
            } else {
                // Chains deeper than 25 are returned without the value attached.
                return t;
            }
        }
        try {
            r.initCause(e);
        } catch (Throwable e2) {
            // the cause can't always be set; the throwable is then returned as it is
        }
        return t;

    }

    public static class OnNextValue extends RuntimeException {

        private static final long serialVersionUID = -3454462756050397899L;
        private final Object value;

        public OnNextValue(Object value) {
            super(messageFor(value));
            // Non-serializable values are kept as their string form so this exception stays
            // serializable.
            if (value instanceof Serializable) {
                this.value = value;
            } else {
                Object text;
                try {
                    text = String.valueOf(value);
                } catch (Throwable t) {
                    // If toString throws, its message is kept instead, and that message may be
                    // null.
                    text = t.getMessage();
                }
                this.value = text;
            }
        }

        public static final class a_2 {
            /**
             * Boxed primitives whose toString goes straight into the message.
             */
            public static final HashSet<Class<?>> a =
                    new HashSet<Class<?>>();
            static {
                a.add(Boolean.class);
                a.add(Character.class);
                a.add(Byte.class);
                a.add(Short.class);
                a.add(Integer.class);
                a.add(Long.class);
                a.add(Float.class);
                a.add(Double.class);
            }
        }

        private static String messageFor(Object value) {
            final StringBuilder sb = new StringBuilder("OnError while emitting onNext value: ");
            String str;
            if (value == null) {
                str = "null";
            } else if (a_2.a.contains(value.getClass())) {
                str = value.toString();
            } else if (value instanceof String) {
                str = (String) value;
            } else if (value instanceof Enum<?>) {
                // Enums are shown by constant name, so an overridden toString is ignored.
                str = ((Enum<?>) value).name();
            } else {
                // looks up the plugin error handler before falling back to the class name
                rx.plugins.RxJavaPlugins.getInstance().getErrorHandler();
                str = value.getClass().getName() + ".class";
            }
            sb.append(str);
            return sb.toString();
        }

        /**
         * Returns the value associated with the OnNext exception. Note that if the value implements
         * Serializable it is returned directly but otherwise you get the return value of
         * {@code String.valueOf(value)}.
         *
         * @return the value that caused the exception
         */
        public final Object a() {
            return value;
        }

    }
}
