/*
 * Boots the Spring application, scanning both the framework's org.september packages and this
 * project's packages, after registering web menus.
 */
package com.syroria.traffic.weight;

import com.syroria.traffic.weight.measure.WeightMeasureModule;
import com.syroria.traffic.weight.punish.PunishModule;

import org.september.pisces.module.api.WebMenu;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"org.september", "com.syroria.traffic.weight"})
public class WeightApplication {
    static {
        for (String module : new String[]{WeightMeasureModule.超限检测, WeightMeasureModule.研判与指挥调度, WeightMeasureModule.数据删除}) {
            WebMenu.register(WeightMeasureModule.getWebMenus(module));
        }
        for (String module : new String[]{PunishModule.超限违法审核, PunishModule.超限违法处罚, PunishModule.处罚统计}) {
            WebMenu.register(PunishModule.getWebMenus(module));
        }
    }

    public static void main(String[] args) {
        SpringApplication.run(WeightApplication.class, args);
    }
}
