/*
 * Built in a single call through the all-args constructor, in the order id, msg, distance.
 */
package com.syroria.traffic.weight.measure.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * 可派去拦截车辆的用户, distance 单位米.
 */
@Getter
@Setter
@AllArgsConstructor
public class CatchUserVo {

    private Long id;

    private String msg;

    private Long distance;

}
