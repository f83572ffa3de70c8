/*
 * Registers the measurement module with the host framework. A static block builds three named
 * groups of web menus, and each menu carries permission groups whose URLs come from
 * WeightMeasurePermission; getWebMenus serves these groups by key. The module also tells the
 * framework where its MyBatis mapper XML and entity classes are. When init runs, it loads the
 * overload settings and publishes the closed-case storage path into WeightServerConfigBean. It
 * then syncs the history table structure and schedules a 30-minute cleaning task and a daily
 * online-statistics task on the injected services.
 */
package com.syroria.traffic.weight.measure;

import com.syroria.traffic.weight.common.service.WeightServerConfigBean;
import com.syroria.traffic.weight.measure.enums.WeightSettingEnum;
import com.syroria.traffic.weight.measure.service.AppDataOnlineService;
import com.syroria.traffic.weight.measure.service.WeightDataCleanService;
import com.syroria.traffic.weight.measure.service.WeightSettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.september.pisces.module.api.PiscesModule;
import org.september.pisces.module.api.WebMenu;
import org.september.pisces.task.service.DynamicScheduledTaskService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 超限检测模块：注册菜单、权限以及定时任务
 */
@Configuration
@ComponentScan(basePackageClasses = WeightMeasureModule.class)
public class WeightMeasureModule implements PiscesModule {
    /**
     * These are the keys of moduleMap, and callers pass one of these three to getWebMenus.
     */
    public static final String 超限检测 = "超限检测";
    public static final String 研判与指挥调度 = "研判与指挥调度";
    public static final String 数据删除 = "数据删除";

    /**
     * Filled once when the class loads and never changed afterwards by this class, so it is shared
     * by every instance.
     */
    private static Map<String, List<WebMenu>> moduleMap = new HashMap<>();

    static {
        List<WebMenu> list = new ArrayList<>();
        list.add(new WebMenu("超限检测-大车数据", "/weightData2/freight", "layui-icon-website")
                .addPermission("页面", WeightMeasurePermission.大车列表.getUrls())
        );
        list.add(new WebMenu("超限检测-小车数据", "/weightData2/car", "layui-icon-website")
                .addPermission("页面", WeightMeasurePermission.小车列表.getUrls())
        );
        list.add(new WebMenu("超限检测-实时超限数据", "/weightData2/realTimeWarnList", "layui-icon-website")
                .addPermission("页面", WeightMeasurePermission.实时超限列表.getUrls()));

        moduleMap.put(超限检测, list);

        // Each group needs a fresh list, because the previous list object is already stored in the
        // map and would otherwise be extended.
        list = new ArrayList<>();
        list.add(new WebMenu("研判与指挥调度-指挥调度", "/judgment/map", "layui-icon-circle")
                .addPermission("指挥调度", WeightMeasurePermission.指挥研判.getUrls())
        );
        list.add(new WebMenu("研判与指挥调度-黑名单布控", "/blackListPlate/plateList", "layui-icon-circle")
                .addPermission("黑名单列表", WeightMeasurePermission.黑名单列表.getUrls())
                .addPermission("添加黑名单", WeightMeasurePermission.添加黑名单.getUrls())
                .addPermission("编辑黑名单", WeightMeasurePermission.编辑黑名单.getUrls())
                .addPermission("删除黑名单", WeightMeasurePermission.删除黑名单.getUrls())
                .addPermission("查看预警详情", WeightMeasurePermission.查看预警详情.getUrls())
        );
        list.add(new WebMenu("研判与指挥调度-黑名单预警记录", "/blackListPlate/warnList", "layui-icon-circle")
                .addPermission("黑名单预警记录", WeightMeasurePermission.黑名单预警记录.getUrls())
        );
        list.add(new WebMenu("研判与指挥调度-白名单", "/whiteListPlate/plateList", "layui-icon-circle")
                .addPermission("白名单列表", WeightMeasurePermission.白名单列表.getUrls())
                .addPermission("添加白名单", WeightMeasurePermission.添加白名单.getUrls())
                .addPermission("编辑白名单", WeightMeasurePermission.编辑白名单.getUrls())
                .addPermission("删除白名单", WeightMeasurePermission.删除白名单.getUrls())
        );
        moduleMap.put(研判与指挥调度, list);

        list = new ArrayList<>();
        // This menu carries the 超限检测 title prefix but is stored under the separate 数据删除 key.
        list.add(new WebMenu("超限检测-数据删除", "/purge/purgeData", "layui-icon-circle")
                .addPermission("删除数据", WeightMeasurePermission.清理数据.getUrls())
        );

        moduleMap.put(数据删除, list);
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes are seen by every
     * later caller. An unknown name yields null.
     */
    public static List<WebMenu> getWebMenus(String moduleName) {
        return moduleMap.get(moduleName);
    }

    public WeightMeasureModule() {
        System.out.println(this.getClass().getName() + " init..");
    }

    @Override
    public String[] getMyBatisMapperLocation() {
        return new String[]{"classpath:/mybatis/measure/mapper/**/*.xml"};
    }

    @Override
    public String[] getEntityPackages() {
        // Resolves to the entity subpackage of this class's own package.
        return new String[]{this.getClass().getPackageName() + ".entity"};
    }

    @Autowired
    private DynamicScheduledTaskService dynamicScheduledTaskService;

    @Override
    public void init() {
        // Settings are loaded first, so the closed-file path read on the next line comes from the
        // loaded settings.
        weightSettingService.updateOverloadStandard();
        WeightServerConfigBean.closedFileSavePath = weightSettingService.getValueOrDefault(WeightSettingEnum.已结案的数据存储位置);
        //同步历史表结构
        weightDataCleanService.syncHistoryTable();
        // Runs clearOverDateData on weightDataCleanService, by method name, every 30 minutes
        // starting now. It is scheduled only after the history table sync above has finished.
        dynamicScheduledTaskService.从现在开始每隔N分钟运行("过期数据清理", 30, weightDataCleanService, "clearOverDateData");

        // Runs lastMonthOnlineData once a day at 01:00, given as hour 1 and minute 0.
        dynamicScheduledTaskService.每天X点Y分运行("点位在线情况", 1, 0, dataOnlineService, "lastMonthOnlineData");
    }

    @Autowired
    private WeightDataCleanService weightDataCleanService;
    @Autowired
    private AppDataOnlineService dataOnlineService;
    @Autowired
    private WeightSettingService weightSettingService;
}
