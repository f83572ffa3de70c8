/*
 * Writes a base64-encoded plate image to a file path and reports the outcome as a boolean instead
 * of throwing.
 */
package com.syroria.traffic.weight.common.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlateUtils {

    private static final Logger log = LoggerFactory.getLogger(PlateUtils.class);

    /**
     * 保存页面截取的车牌图片(base64, 可带 data:...;base64, 前缀)到 path, 成功返回 true.
     */
    public static boolean savePlatePic(String base64, String path) {
        try {
            // For "data:image/png;base64,AAAA" the marker is at 14 and the payload starts at 22,
            // leaving "AAAA"; input without the data: prefix is decoded whole.
            int i = base64.indexOf(";base64,");
            if (base64.startsWith("data:") && i > 0) {
                base64 = base64.substring(i + ";base64,".length());
            }
            FileUtil.writeBytes(Base64.decode(base64), FileUtil.file(path));
            return true;
        } catch (Exception e) {
            log.error("保存车牌图片失败", e);
            return false;
        }
    }
}
