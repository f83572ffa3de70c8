/*
 * Maps each permission to the request URLs it grants, so a menu can attach a permission group by
 * calling getUrls on one constant. The display name defaults to the constant's own name, and both
 * the name and the URL list can be replaced through setters. Enum constants are single shared
 * instances, so such a change is seen everywhere the constant is used.
 */
package com.syroria.traffic.weight.measure;

public enum WeightMeasurePermission {
    大车列表("/weightData2/freight",
            "/weightData/weightDataList",
            "/weightData/listWeightDataData"),
    小车列表("/weightData2/car",
            "/weightData/weightDataList",
            "/weightData/listWeightDataData"),
    查看过车详情("/weightData/snap",
            "/weightData/doEditPlate",
            "/weightData/doEditPlate"),
    实时超限列表("/weightData2/realTimeWarnList",
            "/weightData2/listRealtimeWarnData"),
    源头企业列表("/sourceCompany/sourceCompanyList",
            "/sourceCompany/listSourceCompanyData"),
    添加源头企业("/sourceCompany/addSourceCompany",
            "/sourceCompany/doAddSourceCompany"),
    编辑源头企业("/sourceCompany/editSourceCompany",
            "/sourceCompany/doUpdateSourceCompany"),
    删除源头企业("/sourceCompany/delete"),
    货运车辆列表("/freightVehicle/freightVehicleList",
            "/freightVehicle/listFreightVehicleData"),
    添加货运车辆("/freightVehicle/addFreightVehicle",
            "/freightVehicle/doAddFreightVehicle"),
    编辑货运车辆("/freightVehicle/editFreightVehicle",
            "/freightVehicle/doUpdateFreightVehicle"),
    删除货运车辆("/freightVehicle/delete"),
    指挥研判("/judgment/map",
            "/judgment/catchCar",
            "/judgment/chooseCatchUser",
            "/judgment/listWarnData",
            "/judgment/userLocations"
            , "/judgment/stationLocations"),

    黑名单列表("/blackListPlate/plateList",
            "/blackListPlate/plateListData"),
    添加黑名单("/blackListPlate/addPlate",
            "/blackListPlate/doAddPlate"),
    编辑黑名单("/blackListPlate/editPlate",
            "/blackListPlate/doUpdatePlate"),
    删除黑名单("/blackListPlate/delete"),
    黑名单预警记录("/blackListPlate/warnList",
            "/blackListPlate/listWarnData"),
    查看预警详情("/blackListPlate/warning"),
    白名单列表("/whiteListPlate/plateList",
            "/whiteListPlate/plateListData"),
    添加白名单("/whiteListPlate/addPlate",
            "/whiteListPlate/doAddPlate"),
    编辑白名单("/whiteListPlate/editPlate",
            "/whiteListPlate/doUpdatePlate"),
    删除白名单("/whiteListPlate/delete"),
    清理数据("/purge/purgeData",
            "/purge/deleteWeighDataByPlateNumber"),
    /**
     * Declared with no arguments, so its urls is an empty array rather than null.
     */
    其他;
    /**
     * Initialised from name(), which is already set when field initialisers run, so for example
     * 大车列表 starts with the name 大车列表.
     */
    private String name = name();
    private String[] urls;

    /**
     * Stores the varargs array as given, so 指挥研判, for example, holds six URLs.
     */
    WeightMeasurePermission(String... urls) {
        this.urls = urls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

}
