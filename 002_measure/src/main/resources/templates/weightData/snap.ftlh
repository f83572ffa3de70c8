<#import "/common/macros.ftlh" as m>
<@m.page title="过车详情">
<table border="1">
<#list [["stationId","站点ID"],["plateNumber","车牌"],["plateColor","车牌颜色"],["laneNumber","车道"],["dir","方向"],["passTime","过车时间"],["axelCount","轴数"],
    ["weight","总重(吨)"],["weightLimit","限载(吨)"],["overWeight","超限(吨)"],["overWeightRate","超限率(%)"],["speed","车速"],["blackListFlag","黑名单"]] as f>
<tr><th>${f[1]}</th><td><@m.show weightData[f[0]]/></td></tr>
</#list>
<tr><th>处罚平台</th><td>${punishFlagText}</td></tr>
</table>
<#list [[frontImage,"前抓"],[plateImage,"车牌"],[backImage,"后抓"],[sideImage,"侧面"],[ledImage,"LED"],[frontPic2,"前抓2"],[backPic2,"后抓2"]] as p>
<#if p[0]?has_content><p>${p[1]}<br><img src="${downloadServer}${p[0]}"></p></#if>
</#list>
<#list [record, backRecord] as v><#if v?has_content><p><video src="${downloadServer}${v}" controls></video></p></#if></#list>
</@m.page>
