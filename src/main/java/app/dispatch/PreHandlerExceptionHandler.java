package app.dispatch;

import android.os.Build;

import app.coroutines.AbstractContextElement;
import app.coroutines.CoroutineContext;

import async.core.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

// На API 26–27 передаёт исключение в pre-handler потока,
// который берётся через рефлексию из Thread.getUncaughtExceptionPreHandler.
public final class PreHandlerExceptionHandler extends AbstractContextElement implements CoroutineExceptionHandler {
    // this означает, что метод ещё не искали
    private volatile Object preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    private Method findPreHandler() {
        // `this` marks "not searched yet"; null means the lookup ran and found nothing, so
        // reflection is not repeated after a failure.
        Object cached = preHandler;
        if (cached != this) {
            return (Method)cached;
        } else {
            Method result = null;
            try {
                Method candidate = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // Only a public static method is accepted, since it is later invoked with a null
                // receiver.
                if (Modifier.isPublic(candidate.getModifiers()) && Modifier.isStatic(candidate.getModifiers())) {
                    result = candidate;
                }
            } catch (Throwable ignored) {
            }
            // Any reflection error falls through with result null, which is cached like a found
            // method.
            preHandler = result;
            return result;
        }
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // Applies only to SDK 26 and 27, the range [26, 28); on other versions this handler does
        // nothing with the exception.
        boolean canEscape = Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28;
        if (canEscape) {
            Method method = findPreHandler();
            Object handler = method != null ? method.invoke((Object)null) : null;
            // A null or non-handler return value is skipped, and the exception goes nowhere.
            Thread.UncaughtExceptionHandler eh = (Thread.UncaughtExceptionHandler)(handler instanceof Thread.UncaughtExceptionHandler ? handler : null);
            if (eh != null) {
                eh.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
