<#import "/common/macros.ftlh" as m>
<@m.page title="案件记录 ${weightData.plateNumber}">
<table border="1">
<#list [["id","id"],["plateNumber","车牌"],["plateColor","车牌颜色"],["passTime","过车时间"],["laneNumber","车道"],["axelCount","轴数"],["weight","总重(吨)"],["weightLimit","限重(吨)"],
  ["overWeight","超重(吨)"],["overWeightRate","超限率(%)"],["speed","车速"],["caseStatus","案件状态"],["processStatus","处理状态"],["caseId","案件id"],["processRemark","备注"]] as f>
<tr><th>${f[1]}</th><td><@m.show weightData[f[0]]/></td></tr>
</#list>
</table>
<#list [frontImage, plateImage, backImage, sideImage, ledImage, frontPic2, backPic2] as p><#if p?has_content><img src="${downloadServer}${p}" height="200"> </#if></#list>
<#list [record, backRecord] as v><#if v?has_content><p><a href="/verify/openVideo?path=${v?url}">视频 ${v}</a></p></#if></#list>
</@m.page>
