/*
 * Callback contract: an implementation consumes one WeightData record per handle call.
 */
package com.syroria.traffic.weight.measure.api;

import com.syroria.traffic.weight.measure.entity.WeightData;

public interface WeightDataHandler {
    void handle(WeightData weightData);
}
