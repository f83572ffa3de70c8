/*
 * Runs a weight record through every WeightDataHandler bean in the Spring context.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.api.WeightDataHandler;
import com.syroria.traffic.weight.measure.entity.WeightData;

import java.util.Map;

import org.september.core.component.ApplicationContextHolder;
import org.springframework.stereotype.Service;

@Service
public class WeightDataHandlerManager {

    public void hanlder(WeightData wd) {
        // 调用处理链
        Map<String, WeightDataHandler> handlers = ApplicationContextHolder.getContext().getBeansOfType(WeightDataHandler.class);
        // Handlers are looked up on every call and run in sequence on the same record, so an
        // exception from one skips those after it.
        for (WeightDataHandler hd : handlers.values()) {
            hd.handle(wd);
        }
    }
}
