/*
 * Maps each permission of the punishment module to the request URLs it opens: the page itself plus
 * the data and action endpoints that page calls. PunishModule attaches these arrays to its menu
 * entries.
 */
package com.syroria.traffic.weight.punish;

public enum PunishPermission {
    初审列表("/verify/firstCheck", "/verify/listFirstCheckData", "/verify/voidReason", "/verify/openVideo", "/verify/updateVerifyStatus", "/verify/exportZipData", "/verify/updateWeightInfo"),
    复审列表("/verify/recheck", "/verify/listRecheckData", "/verify/voidReason", "/verify/openVideo", "/verify/updateVerifyStatus", "/verify/exportZipData", "/verify/updateWeightInfo"),


    /**
     * /case/listCaseData appears in four constants, so it stays reachable while any one of the
     * four case lists is granted.
     */
    立案列表("/case/registerList", "/case/listCaseData"),
    立案页面("/case/addCase","/case/doAddOrUpdate", "/case/uploadFile", "/case/selectLaw"),

    查看案件详情("/case/snap"),
    导出案件数据("/case/exportData"),
    案件处理列表("/case/processList","/case/listCaseData", "/case/updateCaseStatus"),

    已结案列表("/case/closedList","/case/listCaseData"),
    已作废列表("/case/discardList","/case/listCaseData"),

    文书模板列表("/law/lawList", "/law/lawListData"),
    上传文书模板("/law/uploadFile"),
    编辑文书模板("/law/editLaw", "/law/doEditLaw", "/law/delete"),

    案件数量统计("/case/statistics/caseCountByStatus", "/case/statistics/caseCountByStatusData"),
    立案趋势("/case/statistics/caseRegisterByDay", "/case/statistics/caseRegisterByDayData"),
    结案趋势("/case/statistics/caseCloseByDay", "/case/statistics/caseCloseByDayData"),
    处罚金额统计("/case/statistics/countPenaltyAmount", "/case/statistics/countPenaltyAmountData"),


    ;

    /**
     * Starts as the constant's own identifier; setName and setUrls change the shared enum instance
     * for the whole application.
     */
    private String name = name();
    private String[] urls;

    PunishPermission(String... urls){
        this.urls = urls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored array itself, so menus built from it see any later change to its
     * elements.
     */
    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
