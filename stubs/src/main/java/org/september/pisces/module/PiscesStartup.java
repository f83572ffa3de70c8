/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.module;

import com.gitee.sunchenbin.mybatis.actable.manager.handler.StartUpHandler;
import com.gitee.sunchenbin.mybatis.actable.manager.util.ConfigurationUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.annotation.MapperScan;
import org.september.pisces.module.api.PiscesModule;
import org.september.pisces.region.entity.CurrentRegion;
import org.september.pisces.user.permission.utils.UserSessionHelper;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * The host's part of the start: loads every module's mapper XML, creates or updates the tables of the modules'
 * entity packages (and this replacement's own) with mybatis-enhance-actable, seeds the current region and the
 * signed-in user, then runs each module's init().
 */
@Component
@MapperScan("com.gitee.sunchenbin.mybatis.actable.dao.*")
@ComponentScan("com.gitee.sunchenbin.mybatis.actable.manager.*")
public class PiscesStartup implements SmartInitializingSingleton {
    @Autowired
    private List<PiscesModule> modules;
    @Autowired
    private SqlSessionFactory sqlSessionFactory;
    @Autowired
    private ConfigurationUtil actableConfig;
    @Autowired
    private StartUpHandler startUpHandler;
    @Autowired
    private CommonDao commonDao;

    @Override
    public void afterSingletonsInstantiated() {
        Configuration configuration = sqlSessionFactory.getConfiguration();
        List<String> packages = new ArrayList<>(List.of("org.september.pisces"));
        try {
            for (PiscesModule module : modules) {
                packages.addAll(List.of(module.getEntityPackages()));
                for (String location : module.getMyBatisMapperLocation()) {
                    for (Resource r : new PathMatchingResourcePatternResolver().getResources(location.replace("classpath:", "classpath*:"))) {
                        try (InputStream in = r.getInputStream()) {
                            new XMLMapperBuilder(in, configuration, r.toString(), configuration.getSqlFragments()).parse();
                        }
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Field modelPack = ReflectionUtils.findField(ConfigurationUtil.class, "acmodelPack");
        ReflectionUtils.makeAccessible(modelPack);
        ReflectionUtils.setField(modelPack, actableConfig, String.join(",", packages));
        startUpHandler.startHandler();
        if (commonDao.getByExample(new CurrentRegion()) == null) {
            CurrentRegion region = new CurrentRegion();
            region.setRegionId(100000L);
            commonDao.save(region);
        }
        UserSessionHelper.getLoginUser();
        modules.forEach(PiscesModule::init);
    }
}
