package dispatch;

import s0.Disposable;

/**
 * Adds no members; subclasses supply the Disposable behaviour themselves.
 */
public abstract class BaseHandler implements Disposable {
}
