package com.syroria.traffic.weight.measure.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接收字段校验
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface AcceptCheck {
	/**
	 * 是否是必须
	 */
	boolean necessary() default false;

	/**
	 * 是否是文件
	 */
	boolean isFile() default false;

	/**
	 * 编码长度
	 */
	int size() default 6;

	/**
	 * 中文解释
	 */
	String Chinese() default "";

	/**
	 * 文件后缀
	 */
	String suffix() default ".jpg";
}
