<#import "/common/macros.ftlh" as m>
<@m.page title="黑名单预警记录">
<@m.list dataUrl="/blackListPlate/listWarnData" filters=[["plateNumber","车牌号"]]
    columns=[["station","站点"],["plateNumber","车牌号"],["passTime","过车时间"],["axelCount","轴数"],["weight","重量(吨)"],["overWeight","超限(吨)"],["overWeightRate","超限率"]]
    links=((carType!2) == 2)?then([["详情","/blackListPlate/warning?id="],["短信告知","/notify/addNotify?weightId="]], [["详情","/weightData/snap?carType=1&id="]])>
<label>开始 <input name="startTimeString" value="${startTimeString}"></label> <label>结束 <input name="endTimeString" value="${endTimeString}"></label>
<div onchange="location = '?source=${source}&amp;carType=' + event.target.value"><@m.select name="carType" label="类型" options=[{"code":2,"name":"大车"},{"code":1,"name":"小车"}] selected=(carType!2)?c/></div>
<input type="hidden" name="blackListFlag" value="1"> <input type="hidden" name="source" value="${source}">
<button type="button" onclick="location.href='/blackListPlate/listWarnData?download=true&amp;' + new URLSearchParams(new FormData(this.form))">导出</button>
</@m.list>
</@m.page>
