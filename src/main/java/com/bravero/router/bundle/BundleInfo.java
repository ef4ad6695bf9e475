/*
 * Builds an in-memory description of one bundle from an XML DOM element. parse reads the element's
 * name and package attributes. Each child element other than "initializer" becomes a ModuleItem
 * whose type is its tag name, and each of that child's "arg" children becomes an ArgumentInfo.
 * Items are stored by type and then by name, so getItem("activity", "x") finds the child <activity
 * name="x">. Required argument names are kept per item so getMissingArgs can report which ones a
 * Bundle lacks. Parse failures are printed and give null instead of an exception.
 */
package com.bravero.router.bundle;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * class represent bundle info
 */

public class BundleInfo {

    private BundleInfo(){}

    /**
     * A missing name or package attribute makes getNamedItem return null, and the resulting
     * exception turns the whole bundle into null; a bad child only drops that child.
     */
    static BundleInfo parse(Node xmlNode) {
        BundleInfo bundleInfo = null;
        try {
            bundleInfo = new BundleInfo();
            NamedNodeMap attr = xmlNode.getAttributes();
            bundleInfo.name = attr.getNamedItem("name").getNodeValue();
            bundleInfo.packageName = attr.getNamedItem("package").getNodeValue();

            // 获取各个模块信息
            NodeList nodeList = xmlNode.getChildNodes();
            for (int m = 0; m < nodeList.getLength(); m++) {
                Node moduleNode = nodeList.item(m);
                if ("initializer".equals(moduleNode.getNodeName()))
                    continue;
                // Whitespace text and comment children reach parseItem too; they have no
                // attributes, so it returns null and they are skipped.
                ModuleItem moduleItem = parseItem(bundleInfo.packageName, moduleNode);
                if (moduleItem != null)
                    bundleInfo.addItem(moduleItem);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            bundleInfo = null;
        }
        return bundleInfo;
    }

    /**
     * The name and class attributes are required; an element lacking either is dropped through the
     * caught exception.
     */
    private static ModuleItem parseItem(String packageName, Node moduleNode) {
        try {
            ModuleItem moduleItem = new ModuleItem(packageName);
            moduleItem.type = moduleNode.getNodeName();

            NamedNodeMap attr = moduleNode.getAttributes();
            if (attr == null)
                return null;
            moduleItem.name = attr.getNamedItem("name").getNodeValue();
            moduleItem.className = attr.getNamedItem("class").getNodeValue();

            NodeList nodeList = moduleNode.getChildNodes();   // 获取参数信息
            for (int m = 0; m < nodeList.getLength(); m++) {
                Node argNode = nodeList.item(m);
                if ("arg".equals(argNode.getNodeName())) {
                    ArgumentInfo argInfo = parseArgument(argNode);
                    // Bad arg entries are logged and skipped, and the item itself is still kept.
                    if (null == argInfo || null == argInfo.getName()) {
                        Log.e("Module", "Invalid arg node in bundle.xml!");
                    } else {
                        moduleItem.addArgument(argInfo);
                    }
                }
            }
            return moduleItem;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type defaults to STRING and optional to false. Only an optional value equal to "true", in
     * any case, makes the argument optional, so "yes" or "1" leave it required. A missing name
     * attribute gives null.
     */
    private static ArgumentInfo parseArgument(Node argNode) {
        ArgumentInfo argumentInfo = null;
        try {
            argumentInfo = new ArgumentInfo();
            NamedNodeMap nm = argNode.getAttributes();
            argumentInfo.name = nm.getNamedItem("name").getNodeValue();

            argumentInfo.type = ArgumentInfo.ArgType.STRING;
            if (null != nm.getNamedItem("type")) {
                argumentInfo.type = ArgumentInfo.ArgType.parseType(nm.getNamedItem("type").getNodeValue());
            }
            argumentInfo.optional = false;
            if (null != nm.getNamedItem("optional")) {
                argumentInfo.optional = "true".equalsIgnoreCase(nm.getNamedItem("optional").getNodeValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            argumentInfo = null;
        }
        return argumentInfo;
    }

    private String name;
    private String packageName;
    /**
     * Two-level map from item type (the tag name) to item name to item.
     */
    private Map<String, Map<String, ModuleItem>> items = new HashMap<String, Map<String, ModuleItem>>();

    String getName() {
        return name;
    }

    /**
     * A later item with the same type and name replaces the earlier one.
     */
    private void addItem(ModuleItem item) {
        if (items.get(item.type) == null) {
            items.put(item.type, new HashMap<String, ModuleItem>());
        }
        items.get(item.type).put(item.getName(), item);
    }

    /**
     * Returns null for a type of which no item was parsed, as for an unknown name.
     */
    ModuleItem getItem(String type, String bundleName) {
        Map<String, ModuleItem> typeItems = items.get(type);
        return typeItems == null ? null : typeItems.get(bundleName);
    }


    static class ModuleItem {
        private String type;
        private String name;
        private String className;
        private String packageName;

        private Map<String, ArgumentInfo> arguments = new HashMap<>();
        private List<String> requiredArgs = new ArrayList<>(); // required arguments list

        ModuleItem(String packageName) {
            this.packageName = packageName;
        }

        String getName() {
            return name;
        }

        /**
         * The two parts are joined with no separator, so the dot must come from the XML. Package
         * "com.a." with class "Main" gives "com.a.Main", while "com.a" with "Main" gives
         * "com.aMain".
         */
        String getFullClassName() {
            return packageName + className;
        }

        void addArgument(ArgumentInfo argInfo) {
            this.arguments.put(argInfo.getName(), argInfo);
            if (!argInfo.isOptional()) {
                this.requiredArgs.add(argInfo.getName());
            }
        }

        /**
         * Checks only that each required key is present, not its type. bundle must be non-null,
         * and the list is empty when nothing is missing.
         */
        List<String> getMissingArgs(Bundle bundle) {
            List<String> missingArgList = new ArrayList<>();
            for (String key : this.requiredArgs) {
                if (!bundle.containsKey(key))
                    missingArgList.add(key);
            }
            return missingArgList;
        }
    }

    public static class ArgumentInfo {
        private String name;
        private int type;
        private boolean optional;

        public String getName() {
            return name;
        }

        public boolean isOptional() {
            return optional;
        }

        public static class ArgType {
            final static int STRING = 0;
            final static int INTEGER = 1;
            final static int BOOLEAN = 2;

            /**
             * Matching is case-insensitive, and "int" and "bool" are accepted as short forms. Any
             * other string, or null, gives -1.
             */
            public static int parseType(String typeStr) {
                if ("string".equalsIgnoreCase(typeStr))
                    return STRING;
                else if ("integer".equalsIgnoreCase(typeStr) || "int".equalsIgnoreCase(typeStr))
                    return INTEGER;
                else if ("boolean".equalsIgnoreCase(typeStr) || "bool".equalsIgnoreCase(typeStr))
                    return BOOLEAN;
                else
                    return -1;
            }
        }
    }
}
