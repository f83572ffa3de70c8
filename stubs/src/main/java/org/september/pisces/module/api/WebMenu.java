/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.module.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** a menu entry ("group-item") with the URL lists of its permissions */
public class WebMenu {
    private static final List<WebMenu> REGISTRY = new ArrayList<>();

    private final String name;
    private final String url;
    private final String icon;
    private final Map<String, List<String>> permissions = new LinkedHashMap<>();

    public WebMenu(String name, String url, String icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public WebMenu addPermission(String name, String... urls) {
        permissions.put(name, Arrays.asList(urls));
        return this;
    }

    /** the start hands each module's menus here; the index page at / shows them */
    public static synchronized void register(List<WebMenu> menus) {
        if (menus != null) {
            REGISTRY.addAll(menus);
        }
    }

    public static synchronized List<WebMenu> registered() {
        return new ArrayList<>(REGISTRY);
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
