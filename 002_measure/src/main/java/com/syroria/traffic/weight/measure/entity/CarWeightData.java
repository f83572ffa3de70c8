/*
 * Has WeightData's fields but stores them in car_weight_data, adding nothing of its own.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Table;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.Entity;

@Getter
@Setter
@Entity
@Table("car_weight_data")
public class CarWeightData extends WeightData {

}
