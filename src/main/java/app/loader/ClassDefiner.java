package app.loader;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.WeakHashMap;

import com.esotericsoftware.reflectasm.ConstructorAccess;
import com.esotericsoftware.reflectasm.FieldAccess;
import com.esotericsoftware.reflectasm.MethodAccess;

class ClassDefiner extends ClassLoader {

    /** Определители по загрузчику классов; также служит монитором синхронизации */
    private static final WeakHashMap loaderCache;
    /** Загрузчик, которым загружен сам ClassDefiner */
    private static final ClassLoader appLoader;

    static {
        // Order matters here: appLoader must be set before sharedLoader is built from it.
        // sharedLoader is declared below with no initializer. Adding "= null" there would run
        // after this block and reset it.
        loaderCache = new WeakHashMap();
        appLoader = getClassLoaderOf(ClassDefiner.class);
        sharedLoader = new ClassDefiner(appLoader);
    }

    /** Общий определитель для классов из {@link #appLoader} */
    private static volatile ClassDefiner sharedLoader;

    private ClassDefiner(ClassLoader classLoader) {
        super(classLoader);
    }

    /**
     * Возвращает {@link ClassDefiner определитель классов} для загрузчика переданного класса
     *
     * @param clazz класс, для загрузчика которого нужен определитель
     *
     * @return определитель классов
     */
    static ClassDefiner getLoaderFor(Class clazz) {
        ClassLoader classLoader = getClassLoaderOf(clazz);

        // The loader of ClassDefiner itself gets one shared definer kept outside the map. The
        // volatile field makes the double check safe.
        if (appLoader.equals(classLoader)) {
            if (sharedLoader == null) {
                synchronized (loaderCache) {
                    if (sharedLoader == null) {
                        sharedLoader = new ClassDefiner(appLoader);
                    }
                }
            }

            return sharedLoader;
        }

        // WeakHashMap is not thread-safe, so every read and write holds this lock.
        synchronized (loaderCache) {
            Reference weakReference = (WeakReference) loaderCache.get(classLoader);

            // A cleared reference leaves a stale entry behind. That entry is removed and a new
            // definer is made.
            if (weakReference != null) {
                ClassDefiner definer = (ClassDefiner) weakReference.get();

                if (definer != null)
                    return definer;
                else
                    loaderCache.remove(classLoader);
            }

            ClassDefiner definer = new ClassDefiner(classLoader);
            // The definer's parent is the key loader. Holding the definer through a WeakReference
            // keeps the value from keeping the key alive, so the entry can drop once that loader
            // is unreachable.
            loaderCache.put(classLoader, new WeakReference(definer));

            return definer;
        }
    }

    /**
     * Возвращает загрузчик переданного класса или системный загрузчик, если у класса его нет
     *
     * @param clazz класс, загрузчик которого нужен
     *
     * @return загрузчик классов
     */
    private static ClassLoader getClassLoaderOf(Class clazz) {
        ClassLoader classLoader = clazz.getClassLoader();

        if (classLoader == null) classLoader = ClassLoader.getSystemClassLoader();

        return classLoader;
    }

    /**
     * Определяет класс из массива байтов: через рефлексию в родительском загрузчике,
     * а при ошибке — в этом загрузчике.
     *
     * @param name Имя класса
     * @param data Байт-код класса
     *
     * @return определённый класс
     */
    Class defineClass(String name, byte[] data) {
        // Defining the class through the parent makes it visible to everything that loader loads.
        // Any failure, including a refused setAccessible or a name the parent has already defined,
        // falls back to defining the class in this loader.
        try {
            Method defineMethod = ClassLoader.class.getDeclaredMethod("defineClass", new Class[]
            {
                String.class, byte[].class, int.class, int.class, ProtectionDomain.class
            });

            if (!defineMethod.isAccessible()) {
                defineMethod.setAccessible(true);
            }

            return (Class) defineMethod.invoke(getParent(), name, data, 0, data.length, getClass().getProtectionDomain());
        } catch (Exception e) {
            return defineClass(name, data, 0, data.length, getClass().getProtectionDomain());
        }
    }

    /** Эти классы всегда берутся из загрузчика самого ClassDefiner */
    @Override
    protected synchronized Class loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
        // Classes are identified by name and loader together. Returning ClassDefiner's own Class
        // objects for these three names gives classes defined here the same types that
        // ClassDefiner's own code uses.
        if (name.equals(FieldAccess.class.getName())) return FieldAccess.class;

        if (name.equals(MethodAccess.class.getName())) return MethodAccess.class;

        if (name.equals(ConstructorAccess.class.getName())) return ConstructorAccess.class;

        return super.loadClass(name, resolve);
    }
}
