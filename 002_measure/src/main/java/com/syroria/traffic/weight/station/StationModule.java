/*
 * Registers the station package as a Pisces module: Spring scans it for components, and the module
 * reports where its MyBatis mapper XML files and entity classes are.
 */
package com.syroria.traffic.weight.station;

import org.september.pisces.module.api.PiscesModule;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = StationModule.class)
public class StationModule implements PiscesModule {
    public StationModule() {
        System.out.println(this.getClass().getName() + " init..");
    }

    @Override
    public String[] getMyBatisMapperLocation() {
        return new String[]{"classpath:/mybatis/station/mapper/**/*.xml"};
    }

    @Override
    public String[] getEntityPackages() {
        // Resolves to com.syroria.traffic.weight.station.entity, where Station, Device and
        // DataOnlineHour live.
        return new String[]{this.getClass().getPackageName() + ".entity"};
    }
}
