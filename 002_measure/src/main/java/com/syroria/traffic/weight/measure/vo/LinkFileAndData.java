package com.syroria.traffic.weight.measure.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射外表字段
 * 外表字段，就是文件相关字段
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface LinkFileAndData {

	/**
	 * 对应 控制层接收的字段名
	 */
	String value() default "";

	/**
	 * 同样文件，生成缩略图
	 */
	boolean thumb() default false;
}
