/* Stand-in for the org.september framework, which cannot be had: a small working replacement (see README). */
package org.september.smartdao.common;

import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.util.Date;

public class BaseEntity {
    @Column(name = "delete_flag", type = MySqlTypeConstant.SMALLINT, length = 6, defaultValue = "0", comment = "0未删除,1已删除")
    private Integer deleteFlag;

    @Column(name = "addtime", type = MySqlTypeConstant.DATETIME)
    private Date addtime;

    @Column(name = "update_time", type = MySqlTypeConstant.DATETIME)
    private Date updateTime;

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
