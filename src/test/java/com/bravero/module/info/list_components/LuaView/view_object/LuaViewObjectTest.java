package com.bravero.module.info.list_components.LuaView.view_object;

import android.app.Activity;
import android.view.LayoutInflater;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;
import stubs.server.StandInServer;

import static com.bravero.module.info.InfoTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The Lua card: a template whose signature does not verify is not unpacked nor run; an installed one runs init(data). */
@RunWith(RobolectricTestRunner.class)
public class LuaViewObjectTest {
    private final AppDriver driver = new AppDriver();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private LuaViewObject.ViewHolder bind(String template) {
        RefactorNewsItemModel item = new Gson().fromJson("{\"gid\":\"lua1\",\"module\":100,\"data\":{\"template_data\":\"{\\\"city\\\":\\\"北京\\\"}\",\"template_url\":\""
                + StandInServer.url() + "/lua/" + template + ".zip\",\"template_url_sign\":\"unsigned-" + template + "\"}}", RefactorNewsItemModel.class);
        LuaViewObject card = (LuaViewObject) ViewObjectBuilder.getInstance().build(item, activity, ActionDispatcher.getInstance());
        LuaViewObject.ViewHolder holder = new LuaViewObject.ViewHolder(LayoutInflater.from(activity).inflate(card.getLayoutId(), null));
        holder.luaView.updateUri(card.luaUrl);
        pending = card;
        return holder;
    }

    private LuaViewObject pending;

    @Test
    public void anUnsignedTemplateIsRefusedAndAnInstalledOneRuns() throws Exception {
        LuaViewObject.ViewHolder refused = bind("weather");
        pending.onBindViewHolder(refused);
        driver.waitFor(1500);
        assertFalse(new File(refused.luaView.getBasePath(), "index.lua").exists());
        assertNull(refused.luaView.callLuaFunction("shown"));

        LuaViewObject.ViewHolder installed = bind("clock");
        install(installed, "function init(data) card = data end\nfunction shown() return card end\n");
        pending.onBindViewHolder(installed);
        com.bravero.module.info.InfoTestSupport.waitUntil(driver, "the card's script", () -> installed.luaView.callLuaFunction("shown") != null);
        assertEquals("{\"city\":\"北京\"}", String.valueOf(installed.luaView.callLuaFunction("shown")));
    }

    private static void install(LuaViewObject.ViewHolder holder, String script) throws Exception {
        File folder = new File(holder.luaView.getBasePath());
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "index.lua"))) {
            out.write(script.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A card shown once, bound again to another (recycled) holder and then to that one again, keeps its data on both. */
    @Test
    public void aShownCardBoundAgainShowsItsData() throws Exception {
        LuaViewObject.ViewHolder first = bind("clock");
        LuaViewObject card = pending;
        install(first, "local card\nfunction init(data) card = data end\nfunction shown() return card end\n");
        card.onBindViewHolder(first);
        com.bravero.module.info.InfoTestSupport.waitUntil(driver, "the card's script", () -> first.luaView.callLuaFunction("shown") != null);
        LuaViewObject.ViewHolder other = new LuaViewObject.ViewHolder(LayoutInflater.from(activity).inflate(card.getLayoutId(), null));
        card.onBindViewHolder(other);
        com.bravero.module.info.InfoTestSupport.waitUntil(driver, "the card's data on the other holder", () -> card.jsonData.equals(String.valueOf(other.luaView.callLuaFunction("shown"))));
        card.onBindViewHolder(other);
        driver.waitFor(1500);
        assertEquals(card.jsonData, String.valueOf(other.luaView.callLuaFunction("shown")));
    }

    /** A card bound to a second holder before its script has loaded on the first shows its data on both. */
    @Test
    public void aCardBoundTwiceBeforeItsScriptLoadsShowsItsDataOnBoth() throws Exception {
        LuaViewObject.ViewHolder first = bind("clock");
        LuaViewObject card = pending;
        install(first, "local card\nfunction init(data) card = data end\nfunction shown() return card end\n");
        LuaViewObject.ViewHolder other = new LuaViewObject.ViewHolder(LayoutInflater.from(activity).inflate(card.getLayoutId(), null));
        card.onBindViewHolder(first);
        card.onBindViewHolder(other);
        com.bravero.module.info.InfoTestSupport.waitUntil(driver, "the card's data on both holders", () -> card.jsonData.equals(String.valueOf(first.luaView.callLuaFunction("shown")))
                && card.jsonData.equals(String.valueOf(other.luaView.callLuaFunction("shown"))));
    }
}
