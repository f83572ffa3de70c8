<#import "/common/macros.ftlh" as m>
<@m.page title="初审数据">
<p><a href="/verify/voidReason?verifyStatus=1">批量通过(填 id)</a> <a href="/verify/voidReason?verifyStatus=-1">批量作废(填 id)</a></p>
<#assign verifyStatus = 0 dataUrl = "/verify/listFirstCheckData">
<@m.list dataUrl=dataUrl filters=[["plateNumber","车牌"],["hour","关联数据: 结束时间前(小时, 一般 ${checkLinkDataInterval})"]]
    columns=[["id","id"],["station","站点"],["plateNumber","车牌"],["passTime","过车时间"],["axelCount","轴数"],["weight","总重"],["weightLimit","限重"],["overWeight","超重"],["overWeightRate","超限率"],["verifyStatus","审核状态"]]
    links=[["初审通过","/verify/voidReason?verifyStatus=1&id="],["作废","/verify/voidReason?verifyStatus=-1&id="],["导出","/verify/exportZipData?id="],["详情","/weightData/snap?carType=2&id="]]>
<#include "/verify/filters.ftlh">
<p><label>作废原因 <input name="verifyRemark"></label>
<button type="button" onclick="if (confirm('作废当前查询到的全部数据?')) send('/verify/listFirstCheckData?voidData=true', this.form, load)">作废全部查询结果</button></p>
</@m.list>
<h2>修正轴数或车牌</h2>
<@m.form action="/verify/updateWeightInfo" fields=[["id","id"],["axelCount","轴数"],["plateNumber","车牌"]]/>
</@m.page>
