/*
 * Plugged into libGDX's AssetManager as an asynchronous loader, it records asset requests in a
 * shared pending list and withdraws them by file name. The manager's getDependencies call adds an
 * entry through enqueue, and loadSync removes the matching entry through cancel; loadAsync
 * forwards to dispatch, whose body is empty. Each of the three callbacks casts its parameter, then
 * passes null on.
 */
package dispatch;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class RequestHandler extends AsynchronousAssetLoader {

    /**
     * Holds ObjectMap.Entry items keyed by file name; enqueue and cancel both synchronize on this
     * list.
     */
    protected Array pending = new Array(); // очередь на загрузку

    public RequestHandler(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(
            String fileName, com.badlogic.gdx.files.FileHandle type, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        // A parameter of any other AssetLoaderParameters type throws ClassCastException here; null
        // passes the cast.
        RequestCallback checkedParameter = (RequestCallback) parameter;

        RequestCallback param = null;

        return enqueue(fileName, type, param);
    }

    @Override
    public void loadAsync(AssetManager am, String fileName,
            com.badlogic.gdx.files.FileHandle type, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        RequestCallback checkedParameter = (RequestCallback) parameter;

        RequestCallback param = null;

        dispatch(am, fileName, type, param);
    }

    @Override
    public Object loadSync(AssetManager am, String fileName,
            com.badlogic.gdx.files.FileHandle type, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        RequestCallback checkedParameter = (RequestCallback) parameter;

        RequestCallback param = null;

        cancel(am, fileName, type, param);

        return null;
    }

    /**
     * Запрос на загрузку ресурса
     *
     * @param fileName имя файла
     * @param type тип ресурса
     * @param callback обработчик запроса
     */
    public Array enqueue(String fileName, com.badlogic.gdx.files.FileHandle type, RequestCallback callback) {

        RequestKey key = new Json().fromJson(RequestKey.class, type);

        synchronized (pending) {

            ObjectMap.Entry asset;

            // Each request is stored as its file name mapped to a null value, and a repeated name
            // adds a separate entry.
            asset = new ObjectMap.Entry();
            asset.key = fileName;
            asset.value = null;

            pending.add(asset);
        }

        return null;
    }

    public void dispatch(AssetManager manager, String fileName,
            com.badlogic.gdx.files.FileHandle type, RequestCallback parameter) {

    }

    /**
     * Убрать из очереди запрос с указанным именем файла
     *
     * @param manager менеджер ресурсов
     * @param fileName имя файла
     * @param type тип ресурса
     * @param callback обработчик запроса
     */
    public BaseHandler cancel(AssetManager manager, String fileName,
            com.badlogic.gdx.files.FileHandle type, RequestCallback callback) {

        synchronized (pending) {
            // Scans from the front, so with duplicate names only the earliest entry is removed per
            // call.
            for (int i = 0; i < pending.size; i++) {

                ObjectMap.Entry asset;

                asset = (ObjectMap.Entry) pending.get(i);

                // Stored keys must be non-null Strings; a null fileName matches nothing.
                if (((String) asset.key).equals(fileName)) {

                    Object param;

                    param = asset.value;

                    // The method returns right after removing, so the shifted indices are never
                    // read.
                    pending.removeIndex(i);

                    // Yields the stored value, which enqueue sets to null, cast to BaseHandler.
                    return (BaseHandler) param;
                }
            }
        }

        // Also returned when no entry matches fileName or the list is empty.
        return null;
    }

    /**
     * The type each loader callback casts its parameter to.
     */
    public static abstract class RequestCallback extends com.badlogic.gdx.assets.AssetLoaderParameters {
    }
}
