/*
 * Maps the weight_data_yanshi table, reusing WeightData's fields and adding two transient,
 * non-column fields.
 */
package com.syroria.traffic.weight.measure.entity;

import com.gitee.sunchenbin.mybatis.actable.annotation.Table;

import lombok.Getter;
import lombok.Setter;

import org.september.smartdao.anno.Entity;

@Getter
@Setter
@Entity
@Table("weight_data_yanshi")
public class WeightDataYanshi extends WeightData {

    private transient int hour;

    private transient String ms;

}
