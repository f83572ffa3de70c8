/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.module;

import org.september.pisces.module.api.WebMenu;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

/** the plain index page: the registered menus, one link each */
@Controller
public class IndexController {
    @ResponseBody
    @GetMapping(value = "/", produces = "text/html;charset=UTF-8")
    public String index() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>超限管理</title></head><body><ul>");
        for (WebMenu m : WebMenu.registered()) {
            sb.append("<li><a href=\"").append(HtmlUtils.htmlEscape(m.getUrl())).append("\">")
                    .append(HtmlUtils.htmlEscape(m.getName())).append("</a></li>");
        }
        return sb.append("</ul></body></html>").toString();
    }
}
