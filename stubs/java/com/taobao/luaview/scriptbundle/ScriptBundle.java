/*
 * Stand-in for the LuaView SDK: a script about to run: the card's folder and the file's name in it.
 */
package com.taobao.luaview.scriptbundle;

public class ScriptBundle {
    private final String basePath;
    private final String name;

    public ScriptBundle(String basePath, String name) {
        this.basePath = basePath;
        this.name = name;
    }
}
