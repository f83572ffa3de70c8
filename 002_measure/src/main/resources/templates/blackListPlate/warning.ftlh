<#import "/common/macros.ftlh" as m>
<@m.page title="预警详情">
<table border="1">
<tr><th>车牌号</th><td>${data.plateNumber}</td></tr><tr><th>车牌颜色</th><td>${data.plateColor}</td></tr>
<tr><th>过车时间</th><td>${passtime}</td></tr><tr><th>轴数</th><td>${data.axelCount}</td></tr>
<tr><th>重量(吨)</th><td><@m.show data.weight/></td></tr><tr><th>限重(吨)</th><td><@m.show data.weightLimit/></td></tr>
<tr><th>超限(吨)</th><td><@m.show data.overWeight/></td></tr><tr><th>超限率</th><td>${(data.overWeightRate * 100)?string("0.##")}%</td></tr>
<tr><th>车速</th><td><@m.show data.speed/></td></tr>
</table>
<#list [data.frontPic, data.platePic, data.frontSidePic, data.backPic, data.fullViewPic] as p><#if p?has_content><img src="${downloadServer}${p}" width="400"></#if></#list>
</@m.page>
