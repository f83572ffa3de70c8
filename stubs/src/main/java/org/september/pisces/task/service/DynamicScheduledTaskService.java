/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.pisces.task.service;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/** runs the named public no-argument method of a bean on a schedule; a failing run is logged and the schedule goes on */
@Service
public class DynamicScheduledTaskService {
    private static final Logger log = LoggerFactory.getLogger(DynamicScheduledTaskService.class);
    private final ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();

    public DynamicScheduledTaskService() {
        scheduler.setPoolSize(2);
        scheduler.setThreadNamePrefix("pisces-task-");
        scheduler.initialize();
    }

    public void 从现在开始每隔N分钟运行(String taskName, int minutes, Object bean, String methodName) {
        scheduler.scheduleAtFixedRate(task(taskName, bean, methodName), Duration.ofMinutes(minutes));
    }

    public void 每天X点Y分运行(String taskName, int hour, int minute, Object bean, String methodName) {
        scheduler.schedule(task(taskName, bean, methodName), new CronTrigger("0 " + minute + " " + hour + " * * *"));
    }

    private Runnable task(String taskName, Object bean, String methodName) {
        return () -> {
            try {
                ReflectionUtils.findMethod(bean.getClass(), methodName).invoke(bean);
            } catch (Exception e) {
                log.error("task " + taskName + " failed", e);
            }
        };
    }
}
