/*
 * Spring configuration that component-scans its own package and, as a PiscesModule, tells the
 * framework where this module's MyBatis mapper XML files and entity classes live.
 */
package com.syroria.traffic.weight.common;

import org.september.pisces.module.api.PiscesModule;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackageClasses = WeightCommonModule.class)
public class WeightCommonModule implements PiscesModule {
    public WeightCommonModule() {
        System.out.println(this.getClass().getName() + " init..");
    }

    @Override
    public String[] getMyBatisMapperLocation() {
        return new String[]{"classpath:/mybatis/common/mapper/**/*.xml"};
    }

    @Override
    public String[] getEntityPackages() {
        // Resolves to com.syroria.traffic.weight.common.entity.
        return new String[]{this.getClass().getPackageName() + ".entity"};
    }
}
