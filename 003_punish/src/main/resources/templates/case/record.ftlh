<#-- the weigh record a case page shows (weightData, station, dir) -->
<p>站点 ${station.name} ${dir} | 车牌 ${weightData.plateNumber} | 过车时间 <@m.show weightData.passTime/> | 轴数 ${weightData.axelCount}
 | 总重 ${weightData.weight} 吨 | 限重 ${weightData.weightLimit} 吨 | 超重 ${weightData.overWeight} 吨 | 超限率 ${weightData.overWeightRate}</p>
<#list [weightData.frontPic, weightData.platePic, weightData.backPic, weightData.frontSidePic] as p><#if p?has_content><img src="${downloadServer}${p}" height="150"> </#if></#list>
