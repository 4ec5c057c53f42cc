/*
 * Stand-in for the cocos2d-x engine's Lua bridge (the engine is not rebuilt here). Each call to a
 * Lua handle is printed and kept in CALLS as "handle:value"; released handles are kept in
 * RELEASED.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    public static final Set<Integer> RELEASED = new CopyOnWriteArraySet<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("Lua <- " + luaFunctionId + ": " + value);
        CALLS.add(luaFunctionId + ":" + value);
        // Always 0 and no Lua code runs, while the engine's native method calls the Lua function.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        RELEASED.add(luaFunctionId);
        return 0;
    }
}
