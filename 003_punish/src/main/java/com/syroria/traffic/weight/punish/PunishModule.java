/*
 * Registers the punishment module with the host framework as a Spring configuration that
 * component-scans its own package. It also supplies the module's MyBatis mapper path and entity
 * package. A static block, run once at class load, builds three named menu groups keyed by the
 * public name constants. Each WebMenu carries a page URL, an icon and labelled permissions whose
 * URL lists come from PunishPermission or, for the SMS screens, PiscesSmsPermission; getWebMenus
 * reads that map.
 */
package com.syroria.traffic.weight.punish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.september.pisces.module.api.PiscesModule;
import org.september.pisces.module.api.WebMenu;
import org.september.pisces.sms.PiscesSmsPermission;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = PunishModule.class)
public class PunishModule implements PiscesModule {

    /**
     * Keys of moduleMap; getWebMenus must be called with one of these three exact strings.
     */
    public static final String 超限违法审核 = "超限违法审核";
    public static final String 超限违法处罚 = "超限违法处罚";
    public static final String 处罚统计 = "处罚统计";

    /**
     * Filled only by the static block; getWebMenus hands out the stored lists themselves, so a
     * caller that changes one changes the menus every later caller sees.
     */
    private static Map<String, List<WebMenu>> moduleMap = new HashMap<>();

    static {
        List<WebMenu> menus = new ArrayList<>();
        // The second addPermission argument is the whole URL array of the enum constant, so
        // granting the labelled permission grants every URL listed there, not just the page path
        // given here.
        menus.add(new WebMenu("超限违法审核-初审数据", "/verify/firstCheck", "layui-icon-table").addPermission("页面", PunishPermission.初审列表.getUrls()));
        menus.add(new WebMenu("超限违法审核-复审数据", "/verify/recheck", "layui-icon-table").addPermission("页面", PunishPermission.复审列表.getUrls()));
        moduleMap.put(超限违法审核, menus);

        // A fresh list is needed per group; reusing the previous one would put the same entries
        // under two keys.
        menus = new ArrayList<>();
        menus.add(new WebMenu("超限违法处罚-立案列表", "/case/registerList", "layui-icon-flag")
                .addPermission("立案列表", PunishPermission.立案列表.getUrls())
                .addPermission("立案页面", PunishPermission.立案页面.getUrls()));
        menus.add(new WebMenu("超限违法处罚-案件处理", "/case/processList", "layui-icon-flag")
                .addPermission("列表页面", PunishPermission.案件处理列表.getUrls())
                .addPermission("查看案件", PunishPermission.查看案件详情.getUrls())
                .addPermission("导出案件", PunishPermission.导出案件数据.getUrls()));
        menus.add(new WebMenu("超限违法处罚-已结案列表", "/case/closedList", "layui-icon-flag").addPermission("列表页面", PunishPermission.已结案列表.getUrls()));
        menus.add(new WebMenu("超限违法处罚-已作废列表", "/case/discardList", "layui-icon-flag").addPermission("列表页面", PunishPermission.已作废列表.getUrls()));
        menus.add(new WebMenu("超限违法处罚-文书模板", "/law/lawList", "layui-icon-flag")
                .addPermission("列表页面", PunishPermission.文书模板列表.getUrls())
                .addPermission("上传文书模板", PunishPermission.上传文书模板.getUrls())
                .addPermission("编辑文书模板", PunishPermission.编辑文书模板.getUrls()));
        // The SMS screens live under the pisces path and take their URLs from PiscesSmsPermission,
        // not PunishPermission.
        menus.add(new WebMenu("超限违法处罚-短信模板", "/pisces/sms/tmpl/smsTemplateList", "layui-icon-flag")
                .addPermission("列表页面", PiscesSmsPermission.模板列表.getUrls())
                .addPermission("添加", PiscesSmsPermission.添加模板.getUrls())
                .addPermission("编辑", PiscesSmsPermission.编辑模板.getUrls())
                .addPermission("删除", PiscesSmsPermission.删除模板.getUrls()));
        menus.add(new WebMenu("超限违法处罚-短信告知记录", "/pisces/sms/log/sentLogList", "layui-icon-flag")
                .addPermission("列表页面", PiscesSmsPermission.发送记录.getUrls()));
        moduleMap.put(超限违法处罚, menus);


        menus = new ArrayList<>();
        menus.add(new WebMenu("处罚统计-案件数量统计", "/case/statistics/caseCountByStatus", "layui-icon-rate")
                .addPermission("页面", PunishPermission.案件数量统计.getUrls()));
        menus.add(new WebMenu("处罚统计-30天立案趋势", "/case/statistics/caseRegisterByDay", "layui-icon-rate")
                .addPermission("页面", PunishPermission.立案趋势.getUrls()));
        menus.add(new WebMenu("处罚统计-30天结案趋势", "/case/statistics/caseCloseByDay", "layui-icon-rate")
                .addPermission("页面", PunishPermission.结案趋势.getUrls()));
        menus.add(new WebMenu("处罚统计-处罚金额统计", "/case/statistics/countPenaltyAmount", "layui-icon-rate")
                .addPermission("页面", PunishPermission.处罚金额统计.getUrls()));
        moduleMap.put(处罚统计, menus);
    }

    /**
     * Returns null for any name other than the three constants.
     */
    public static List<WebMenu> getWebMenus(String moduleName){
        return moduleMap.get(moduleName);
    }

    public PunishModule(){
        System.out.println(this.getClass().getSimpleName() + " init..");
    }

    @Override
    public String[] getMyBatisMapperLocation() {
        return new String[]{
                "classpath:/mybatis/punish/mapper/**/*.xml"
        };
    }

    @Override
    public String[] getEntityPackages() {
        return new String[]{
                this.getClass().getPackageName() + ".entity"
        };
    }
}
