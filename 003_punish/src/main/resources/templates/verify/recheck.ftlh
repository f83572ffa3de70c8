<#import "/common/macros.ftlh" as m>
<@m.page title="复审数据">
<p><a href="/verify/voidReason?verifyStatus=3">批量退回(填 id)</a> <a href="/verify/voidReason?verifyStatus=-2">批量作废(填 id)</a></p>
<#assign verifyStatus = 1 dataUrl = "/verify/listRecheckData">
<@m.list dataUrl=dataUrl filters=[["plateNumber","车牌"]]
    columns=[["id","id"],["station","站点"],["plateNumber","车牌"],["passTime","过车时间"],["axelCount","轴数"],["weight","总重"],["weightLimit","限重"],["overWeight","超重"],["overWeightRate","超限率"],["verifyRemark","备注"]]
    links=[["复审通过(转立案)","/verify/voidReason?verifyStatus=2&id="],["退回","/verify/voidReason?verifyStatus=3&id="],["作废","/verify/voidReason?verifyStatus=-2&id="],["导出","/verify/exportZipData?id="],["详情","/weightData/snap?carType=2&id="]]>
<#include "/verify/filters.ftlh">
</@m.list>
<h2>修正轴数或车牌</h2>
<@m.form action="/verify/updateWeightInfo" fields=[["id","id"],["axelCount","轴数"],["plateNumber","车牌"]]/>
</@m.page>
