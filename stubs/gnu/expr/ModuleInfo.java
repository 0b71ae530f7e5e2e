// Stand-in for the Kawa 1.x API (gnu.expr.ModuleInfo): the registry of module instances.
package gnu.expr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleInfo {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    /** Records the newest instance of a module's class. */
    public static void register(Object module) {
        INSTANCES.put(module.getClass(), module);
    }
}
