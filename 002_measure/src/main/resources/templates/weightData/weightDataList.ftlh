<#import "/common/macros.ftlh" as m>
<@m.page title=((carType!0) == 2)?then("大车数据", "小车数据")>
<@m.list dataUrl="/weightData/listWeightDataData" filters=[["plateNumber","车牌"]]
    columns=[["station","站点"],["plateNumber","车牌"],["laneNumber","车道"],["dir","方向"],["passTime","过车时间"],["axelCount","轴数"],
        ["weight","总重(吨)"],["weightLimit","限载(吨)"],["overWeight","超限(吨)"],["overWeightRate","超限率"],["speed","车速"]]
    links=((carType!0) == 2)?then([["详情","/weightData/snap?carType=2&id="],["修正","/weightData/editPlate?id="],["导出图片","/weightData/exportImageToExcel?id="]],
        [["详情","/weightData/snap?carType=1&id="]])>
<input type="hidden" name="carType" value="${carType}">
<@m.select name="stationList" label="站点" options=stationList value="id" text="name"/>
<label>开始 <input name="startTimeString" value="${startTimeString}"></label>
<label>结束 <input name="endTimeString" value="${endTimeString}"></label>
<button type="button" onclick="location = '/weightData/listWeightDataData?download=true&' + new URLSearchParams(new FormData(this.form))">导出</button>
</@m.list>
</@m.page>
