<#import "/common/macros.ftlh" as m>
<@m.page title="案件处理">
<@m.list dataUrl="/case/listCaseData" filters=[["plateNumber","车牌"]]
    columns=[["id","id"],["station","站点"],["plateNumber","车牌"],["passTime","过车时间"],["overWeightRate","超限率"],["caseId","案件id"],["processStatus","处理状态"],["processTime","处理时间"]]
    links=[["处理","/case/editCase?weightDataId="],["详情","/case/snap?id="],["状态","/case/voidReason?id="]]>
<#include "/case/filters.ftlh">
<label>处理状态 <select name="processStatus"><option value=""></option><#list processStatus as k, v><option value="${k}">${v}</option></#list></select></label>
</@m.list>
<p>处理状态: <#list processStatus as k, v>${k} ${v}<#sep>, </#list></p>
</@m.page>
