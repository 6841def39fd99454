/*
 * Base type for handlers, adding only libGDX's dispose contract.
 */
package dispatch;

import com.badlogic.gdx.utils.Disposable;

public abstract class BaseHandler implements Disposable {
}
