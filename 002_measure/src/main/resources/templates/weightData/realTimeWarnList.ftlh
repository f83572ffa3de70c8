<#import "/common/macros.ftlh" as m>
<@m.page title="实时超限数据">
<@m.list dataUrl="/weightData2/listRealtimeWarnData" filters=[["plateNumber","车牌"]]
    columns=[["station","站点"],["plateNumber","车牌"],["laneNumber","车道"],["passTime","过车时间"],["axelCount","轴数"],
        ["weight","总重(吨)"],["weightLimit","限载(吨)"],["overWeight","超限(吨)"],["overWeightRate","超限率"],["speed","车速"],["blackListFlag","黑名单"]]
    links=[["详情","/weightData/snap?carType=2&id="]]>
<@m.select name="stationList" label="站点" options=stationList value="id" text="name"/>
<@m.select name="type" label="范围" options=[{"code":1,"name":"全部超限"},{"code":2,"name":"黑名单车辆"}]/>
</@m.list>
</@m.page>
