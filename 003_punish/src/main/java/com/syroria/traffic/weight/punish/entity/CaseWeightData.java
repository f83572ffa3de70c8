/*
 * Maps one row of case_weight_data: a weighing record inherited from WeightData plus the case
 * fields stored beside it, with Lombok @Data generating the accessors. A case row is filled from
 * an existing measurement by calling copy, which moves each WeightData-declared value onto this
 * object by reflection.
 */
package com.syroria.traffic.weight.punish.entity;

import com.syroria.traffic.weight.measure.entity.WeightData;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsAutoIncrement;
import com.gitee.sunchenbin.mybatis.actable.annotation.IsKey;
import com.gitee.sunchenbin.mybatis.actable.annotation.Table;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import lombok.Data;
import org.september.smartdao.anno.AutoIncrease;
import org.september.smartdao.anno.Entity;
import org.september.smartdao.anno.Id;

@Data
@Entity
@Table(value = "case_weight_data")
public class CaseWeightData extends WeightData {

    @Id
    @AutoIncrease
    @IsKey
    @IsAutoIncrement
    @Column(name = "id", length = 20)
    private Long id;

    /**
     * The status codes exist only in the column comment, with 0 as the column default; no setter
     * here checks that a value is one of them.
     */
    @Column(name = "case_status", type = MySqlTypeConstant.SMALLINT, length = 6,
            comment = "0待立案, 1已立案，2 已结案，-1已作废", defaultValue = "0")
    private Integer caseStatus;

    @Column(name = "process_status", type = MySqlTypeConstant.SMALLINT, length = 6,
            comment = "1 待通知,2 违法行为通知书 ,3 违法行为通知书送达回证,4 行政处罚决定书,5 行政处罚决定书送达回证,6 履行行政处罚决定催告书")
    private Integer processStatus;

    @Column(name = "save_separated", type = MySqlTypeConstant.SMALLINT, defaultValue = "0", length = 6, comment = "1：共享存储,1:独立存储")
    private Integer saveSeparated;

    @Column(name = "process_time", type = MySqlTypeConstant.DATETIME, comment = "案件处理时间")
    private Date processTime;

    @Column(name = "case_status_time", type = MySqlTypeConstant.DATETIME, comment = "修改案件状态时间")
    private Date caseStatusTime;

    @Column(name = "process_remark", comment = "处理备注")
    private String processRemark;

    @Column(name = "penalty_amount_id", comment = "处罚金额记录id")
    private Long penaltyAmountId;

    @Column(name = "case_id", comment = "案件id")
    private Long caseId;

    private transient BigDecimal weightBottom;
    private transient BigDecimal weightTop;
    private transient BigDecimal overWeightRateBottom;
    private transient BigDecimal overWeightRateTop;

    // Copies each field declared in WeightData onto the first same-named field found
    // walking up from this class, skipping targets of type Map.
    public void copy(WeightData weightData) throws IllegalAccessException {
        // getDeclaredFields returns only the fields WeightData declares itself, so fields it
        // inherits from its own superclasses are never copied.
        Field[] fields = WeightData.class.getDeclaredFields();
        Class<?> currentClass = this.getClass();
        for (Field field : fields) {
            field.setAccessible(true);
            Object o = field.get(weightData);
            while (currentClass != null) {
                try {
                    // The lookup starts at the runtime class, so a same-named field declared here
                    // or in a subclass gets the value instead of the inherited WeightData field.
                    Field declaredField = currentClass.getDeclaredField(field.getName());
                    if (declaredField.getType() != Map.class) {
                        declaredField.setAccessible(true);
                        declaredField.set(this, o);
                    }
                    // Breaking even when the target is a Map stops the walk at the nearest match,
                    // so that Map field keeps its value.
                    break;
                } catch (NoSuchFieldException e) {
                    currentClass = currentClass.getSuperclass();
                }
            }
            // The catch branch moved currentClass upward, so without this reset the next field's
            // lookup would start at a superclass.
            currentClass = this.getClass();
        }
    }

}
