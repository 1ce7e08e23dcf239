/*
 * Abstract context element that is also a ContextInterceptor and shares one static KEY. The
 * constructor passes null to its base.
 */
package coroutine.base;

import continuation.ContextElementBase;
import continuation.ContextInterceptor;

import keys.ContextKey;

public abstract class CoroutineBase extends ContextElementBase implements ContextInterceptor {
    public static final ContextKey KEY = new ContextKey();

    protected CoroutineBase() {
        super(null);
    }
}
